/*
 * Keeps the signed-in user's session in the default SharedPreferences: an encrypted auth token,
 * the provider type as an enum ordinal, the user record as JSON, and a smart-lock flag. init must
 * run first, because every read and write goes through the lateinit sharedPref and context. Tokens
 * are encrypted with AES using a key taken from a bundled drawable and stored as Base64; getToken
 * decrypts them and re-saves tokens written in the older charset format. clear removes the session
 * entries and deletes the cached profile and cover images in the ccidImages folder through
 * ImagePathProvider.
 */
package app.auth

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log

import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType

import com.fennenex.loginccid.R.drawable as Drawables

import java.io.File
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec


class PersistenceManager {
    lateinit var context: Context
    lateinit var sharedPref: SharedPreferences

    private val KEY_EMAIL = "email"
    private val KEY_TOKEN = "token"
    private val KEY_USER_DATA = "user_data"
    private val KEY_SMART_LOCK = "smart_lock"
    private val KEY_TOKEN_TYPE = "token_type"
    private val KEY_CHARSET_ISO = "charset_iso"
    private val ALGORITHM = "AES"

    /**
     * Must be called before any other method; until then sharedPref and context are unset and
     * reading them throws UninitializedPropertyAccessException. context is kept for loading the
     * key drawable.
     */
    fun init(context: Context) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    /**
     * Tokens saved without the charset flag are read with the older charset
     * and stored again in the current format.
     */
    fun getToken(): String? {
        val enctoken = sharedPref.getString(KEY_TOKEN, null)
        // True means the token was written by saveToken in the current format, whose clear text
        // was encoded as ISO-8859-1; a missing flag defaults to false and selects the older UTF-8
        // path.
        val encoding = sharedPref.getBoolean(KEY_CHARSET_ISO, false)

        if (enctoken != null) {
            try {
                val token = if (encoding) {
                    decryptString(enctoken.trim(), Charsets.ISO_8859_1)
                } else {
                    val legacyToken = decryptString(enctoken.trim(), Charsets.UTF_8);

                    // Re-encrypting the older token through saveToken sets the charset flag, so
                    // the next read takes the ISO-8859-1 branch; the token is still returned here
                    // even if that save fails.
                    saveToken(legacyToken);
                    legacyToken
                }

                // A wrong key or charset can yield garbage instead of an exception, so a token
                // with any character outside printable ASCII gives null; any exception while
                // decrypting is caught below and also gives null.
                return if (isPrintableAscii(token)) {
                    token
                } else {
                    null
                }
            } catch (ex: Exception) {
            }
        }

        return null
    }

    fun getProvider(): AuthProviderType? {
        // -1 is passed on when no provider has been saved; clear also removes this entry.
        return AuthProviderType.fromOrdinal(sharedPref.getInt(KEY_TOKEN_TYPE, -1))
    }


    fun getUserData(): UserData? {
        val userDataString = sharedPref.getString(KEY_USER_DATA, null)
        // Static fields are left out so only instance fields are read from the JSON; saveUserData
        // builds Gson with the same setting, keeping both sides in step.
        val gson = com.google.gson.GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create()
        userDataString?.let {
            try {
                val userData = gson.fromJson(userDataString,
                    UserData::class.java)
                val id = userData.id
                // Unparsable data and records whose id is null or is blank both give null.
                if (id != null && !id.isBlank()) {
                    return userData
                }
            } catch (e: Exception) {
            }
        }

        return null
    }

    fun isSmartLockEnabled(): Boolean {
        // Defaults to true when the flag has never been set, and clear leaves it in place.
        return sharedPref.getBoolean(KEY_SMART_LOCK, true)
    }

    /**
     * Tab and codes 32 to 126 pass: "ab c" gives true, while a string holding a newline (code 10)
     * gives false. An empty string gives true.
     */
    fun isPrintableAscii(s: String): Boolean {
        for (c in s) {
            val printable =  (c.code in 32..126)
                    || ((c == '\t'));

            if (!printable) {
                return false
            }
        }

        return true
    }

    fun saveToken(token: String) {
        try {
            // The flag and the token go into one editor and are applied together; if encryptString
            // throws, apply is never reached, nothing is stored, and only the exception message is
            // logged at debug level.
            sharedPref.edit().putBoolean(KEY_CHARSET_ISO, true)
                .putString(KEY_TOKEN, encryptString(token)).apply()
        } catch (ex: Exception) {
            val msg = ex.message

            if (msg != null) {
                Log.d("PersistenceManager", msg)
            }
        }
    }

    fun saveUserData(data: UserData){
        val gson = com.google.gson.GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create()
        val userDataString = gson.toJson(data)
        sharedPref.edit().putString(KEY_USER_DATA, userDataString).apply()
    }

    fun setSmartLockEnabled(enabled: Boolean) {
        sharedPref.edit().putBoolean(KEY_SMART_LOCK, enabled).apply()
    }

    fun setProvider(type: AuthProviderType) {
        sharedPref.edit().putInt(KEY_TOKEN_TYPE, type.ordinal).apply()
    }

    fun clear(){
        // Putting a null value removes a key in a SharedPreferences editor, so this drops the
        // token, user record and provider entries; the charset and smart-lock flags stay.
        sharedPref.edit().putString(KEY_TOKEN, null)
            .putString(KEY_USER_DATA, null)
            .putString(KEY_TOKEN_TYPE, null).apply()

        deleteImages();
    }

    fun deleteImages() {
        deleteCoverImages()
        deleteUserImage()
    }

    fun deleteCoverImages() {
        // File names are read from a freshly built UserData, not from the saved record; a null
        // path, when there is no context, skips the delete. The results of setWritable and delete
        // are ignored, so a missing file is not an error.
        ImagePathProvider.getImagePath(UserData().coverImageFileName, "ccidImages")?.let {
            File(it).run {
                setWritable(true)
                delete()
            }
        }

        ImagePathProvider.getImagePath(UserData().cuttedCoverImageFileName, "ccidImages")?.let {
            File(it).run {
                setWritable(true)
                delete()
            }
        }
    }

    fun deleteUserImage() {
        ImagePathProvider.getImagePath(UserData().userImageFileName, "ccidImages")?.let {
            File(it).run {
                setWritable(true)
                delete()
            }
        }
    }

    @SuppressLint("GetInstance")
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun encrypt(key: ByteArray, clear: ByteArray): ByteArray {
        val skeySpec = SecretKeySpec(key, ALGORITHM)
        // The key length must be one AES accepts, or init throws InvalidKeyException;
        // encryptString always passes 16 bytes.
        var cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
        val encrypted = cipher.doFinal(clear)
        return encrypted
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun encryptString(clear: String): String {
        // The AES key is the first 16 bytes of the pixel data of a bundled drawable.
        val bm: Bitmap = BitmapFactory.decodeResource(context.resources, Drawables.keyImage)
        // rowBytes times height is the size of the full pixel buffer, so copyPixelsToBuffer, which
        // throws when the buffer is too small, can copy the whole bitmap.
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(bm.rowBytes * bm.height)

        bm.copyPixelsToBuffer(byteBuffer)
        val skeySpec = SecretKeySpec(byteBuffer.array(), 0, 16, ALGORITHM)
        // Clear text is encoded as ISO-8859-1, which is why saveToken sets the charset flag;
        // characters outside that charset do not survive the round trip.
        val encrypted = encrypt(skeySpec.encoded, clear.toByteArray(Charsets.ISO_8859_1))

        // NO_WRAP keeps the Base64 text on one line; decryptString decodes with the same flag.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    @SuppressLint("GetInstance")
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun decrypt(key: ByteArray, encrypted: ByteArray): ByteArray {
        val skeySpec = SecretKeySpec(key, ALGORITHM)
        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, skeySpec)
        val decrypted = cipher.doFinal(encrypted)
        return decrypted
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun decryptString(encrypted: String, charset: Charset): String {
        // The key is derived exactly as in encryptString; if the drawable's pixels change, stored
        // tokens no longer decrypt and getToken returns null.
        val bm: Bitmap = BitmapFactory.decodeResource(context.resources, Drawables.keyImage)
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(bm.rowBytes * bm.height)

        bm.copyPixelsToBuffer(byteBuffer)

        val skeySpec = SecretKeySpec(byteBuffer.array(), 0, 16, ALGORITHM)
        val decrypted = decrypt(skeySpec.encoded, Base64.decode(encrypted, Base64.NO_WRAP))

        // The caller picks the charset, which must match how the clear text was encoded when it
        // was saved.
        return String(decrypted, charset)
    }
}
