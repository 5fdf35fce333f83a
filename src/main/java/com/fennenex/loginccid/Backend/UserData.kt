/*
 * Holds the signed-in user's profile as read by Gson, plus local copies of the avatar, cover and
 * cropped cover images. Images are written as JPEG files under paths from ImagePathProvider and
 * decoded back on demand, while the profile is persisted through AppConfig.saveUserData. Most
 * setters write the file, clear the matching update flag and then save. A failed write is only
 * logged, so the flag is cleared and the profile is saved regardless.
 */
package com.fennenex.loginccid.Backend

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.auth.ImagePathProvider
import app.auth.LoginManager
import com.google.gson.annotations.SerializedName
import com.fennenex.loginccid.AppConfig
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Gson builds instances through the no-argument constructor, so any field absent from the JSON
 * keeps the default shown here.
 */
class UserData {

    /**
     * User information
     */

    @SerializedName("userID")
    var userID : Int = 0
    @SerializedName("name")
    var name : String = ""
    /**
     * Either key is accepted when reading, but Gson writes the primary name, birthdate. The same
     * applies to avatarUrl below.
     */
    @SerializedName(value = "birthdate", alternate = ["birth"])
    var birth : String = ""
    @SerializedName(value = "avatarUrl", alternate = ["avatarURL"])
    var avatarURL : String = ""
    @SerializedName("cityName")
    var cityName : String = ""
    @SerializedName("countryName")
    var countryName : String = ""
    @SerializedName("countryID")
    var countryID : Int = 0
    @SerializedName("id")
    var id : String = ""
    @SerializedName("cityID")
    var cityID : Int = 0
    @SerializedName("stateID")
    var stateID : Int = 0
    @SerializedName("stateInitials")
    var stateInitials : String = ""
    @SerializedName("email")
    var email : String = ""
    @SerializedName("cover")
    var cover : Cover? = null
    @SerializedName("coverURL")
    var coverURL = ""
    @SerializedName("coverPosition")
    var coverPosition: Int = 0
    @SerializedName("passwordDefined")
    var passwordDefined = true
    @SerializedName("verified")
    var verified = true
    /**
     * Nullable, so a JSON null is kept as null and readers must handle it.
     */
    @SerializedName("pendingEmail")
    var pendingEmail: String? = ""

    /**
     * Transient fields are skipped by Gson in both directions, so file names and update flags live
     * only in memory and return to these defaults on every deserialization.
     */
    @Transient
    var userImageFileName: String = "userImage"

    @Transient
    val coverImageFileName: String = "coverImage"

    @Transient
    val cuttedCoverImageFileName: String = "cuttedCoverImage"

    @Transient
    var updateUserImage = false

    @Transient
    var updateCoverImage = false

    private fun getOutputMediaFile(fileName: String): File? {
        getInternalFilePath(fileName)?.also {
            return File(it)
        }
        return null
    }

    private fun storeImage(bitmap : Bitmap, fileName: String): File? {
        // A recycled bitmap is reported the same way as a missing file
        val pictureFile: File = getOutputMediaFile(fileName)?.takeIf { !bitmap.isRecycled } ?: run {
            Log.d(
                    ContentValues.TAG, ("Error creating media file, check storage permissions: ")
            )
            return null
        }

        try {
            // FileOutputStream truncates an existing file, so each call replaces the previous
            // image of that name. Quality 100 makes the JPEG encoding as little lossy as possible.
            val fos = FileOutputStream(pictureFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            return pictureFile
        } catch (e: FileNotFoundException) {
            Log.d(ContentValues.TAG, "File not found: " + e.localizedMessage)
        } catch (e: IOException) {
            Log.d(ContentValues.TAG, "Error accessing file: " + e.localizedMessage)
        }

        return null
    }

    fun getCoverImageBitmap(): Bitmap? {
        getInternalFilePath(coverImageFileName)?.also {
            if (it.isNotEmpty()) {
                // decodeFile returns null when the file is missing or cannot be decoded, so an
                // image that was never stored yields null. If decoding throws an Error such as
                // OutOfMemoryError, it retries with RGB_565, which uses 2 bytes per pixel instead
                // of 4. A 1000 by 1000 image then needs about 2 MB instead of 4 MB, at the cost of
                // alpha and some color depth.
                return try {
                    BitmapFactory.decodeFile(it)
                } catch (e: Error) {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = false
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    options.inDither = true
                    BitmapFactory.decodeFile(it, options)
                }
            }
        }

        return null
    }

    /**
     * Uses the same decode and fallback as getCoverImageBitmap, for the cropped cover file.
     */
    fun getCuttedCoverImageBitmap(): Bitmap? {
        getInternalFilePath(cuttedCoverImageFileName)?.also {
            if (it.isNotEmpty()) {
                return try {
                    BitmapFactory.decodeFile(it)
                } catch (e: Error) {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = false
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    options.inDither = true
                    BitmapFactory.decodeFile(it, options)
                }
            }
        }

        return null
    }

    /**
     * Uses the same decode and fallback as getCoverImageBitmap, reading userImageFileName as it is
     * set at call time.
     */
    fun getUserImageBitmap() : Bitmap? {
        getInternalFilePath(userImageFileName)?.also {
            if (it.isNotEmpty()) {
                return try {
                    BitmapFactory.decodeFile(it)
                } catch (e: Error) {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = false
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    options.inDither = true
                    BitmapFactory.decodeFile(it, options)
                }
            }
        }

        return null
    }

    /**
     * Every image path is requested with the same folder name, so images differ only by file name.
     */
    fun getInternalFilePath(name: String): String? {
        return ImagePathProvider.getImagePath(name, "ccidImages")
    }

    /**
     * Changes only the position and saves it; the stored cover file stays as it is.
     */
    fun setCoverImage(coverPosition: Int) {
        this.coverPosition = coverPosition
        AppConfig.getInstance().saveUserData(this)
    }

    fun setCoverImage(resource: Bitmap, coverPosition: Int) {
        // Unlike the position-only overload, this clears LoginManager.sessionStore before writing
        // the new cover.
        LoginManager.sessionStore.clear()

        storeImage(resource, coverImageFileName)
        // The flag is cleared whether or not storeImage succeeded, because its result is not
        // checked.
        this.updateCoverImage = false
        this.coverPosition = coverPosition
        AppConfig.getInstance().saveUserData(this)
    }

    /**
     * Unlike the other setters, this one does not call saveUserData. The flag change stays in
     * memory until another save.
     */
    fun setCuttedCoverImage(cuttedResource: Bitmap) {
        storeImage(cuttedResource, cuttedCoverImageFileName)
        // Clears the same updateCoverImage flag as setCoverImage, so storing either cover image
        // resets it.
        this.updateCoverImage = false
    }

    /**
     * Writes to the current userImageFileName, then clears updateUserImage and saves the profile.
     */
    fun setUserImage(resource: Bitmap) {
        storeImage(resource, userImageFileName)
        this.updateUserImage = false
        AppConfig.getInstance().saveUserData(this)
    }
}
