/*
 * Lets the user pick an image, crop it, show it as a circle in userImageView and optionally upload
 * it. launchImagePicker opens the photo picker, and a chosen URI goes to startCrop, which opens
 * the cropper. onImageCropped passes the cropped file to loadUserImage, which decodes and displays
 * it and, when uploadOnSelect is set, calls uploadUserImage. A successful upload updates
 * LoginManager's current user through updateUserCover. loadAvatarUrl and displayBitmap show images
 * that come from a URL or an existing bitmap. Both launchers are field initializers, so they
 * register while the fragment is constructed, as the Activity Result API needs. cropInProgress
 * allows only one crop screen at a time.
 */
package account

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.fragment.app.FragmentActivity
import com.fennenex.loginccid.Backend.API.ApiCode
import app.auth.LoginManager
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.fennenex.loginccid.Backend.API.UpdateUserImageApiRequest
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.AppConfig
import com.bumptech.glide.Glide

open class ProfileImageFragment : StatusBarFragment() {

    var userImageView: ImageView? = null
    var progressBar: ProgressBar? = null

    /**
     * Set when the cropper launches and cleared when its result arrives, whether or not the crop
     * succeeded.
     */
    private var cropInProgress = false
    /**
     * Cleared at the start of loadUserImage and set again only after the image has been decoded,
     * so it names the image currently on screen.
     */
    var selectedImageUri: Uri? = null
        private set
    var uploadOnSelect: Boolean = false

    private val cropLauncher =
        registerForActivityResult(CropImageContract()) { result ->
            onImageCropped(result)
        }

    /**
     * The URI is null when the user backs out of the picker, and nothing follows.
     */
    private val pickLauncher =
        registerForActivityResult(PickVisualMedia()) { uri ->
            if (uri != null) {
                startCrop(uri)
            }
        }

    /**
     * ImageOnly restricts the picker to images. Without an attached activity nothing is launched.
     */
    fun launchImagePicker() {
        activity?.let {
            pickLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onImageCropped(result: CropImageView.CropResult) {
        cropInProgress = false
        if (!result.isSuccessful) {
            return
        }

        // A failed crop or a result with no file path ends the flow silently.
        val filePath = result.getUriFilePath(requireContext()) ?: return
        try {
            // The raw file path is rebuilt as a file-scheme URI so that contentResolver can open
            // it. Failures are printed, and the previous image stays.
            val croppedImage = Uri.parse(filePath).buildUpon().scheme("file").build()
            loadUserImage(croppedImage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the cover URL, cover position and avatar URL from the server response onto the
     * current user and saves it. Does nothing when no user is logged in.
     */
    fun updateUserCover(userData: UserData) {
        // Shortcut current user cover
        LoginManager.currentUser?.apply {
            coverURL = userData.coverURL
            coverPosition = userData.coverPosition
            avatarURL = userData.avatarURL
        }?.let { LoginManager.updateUser(it) }
    }

    /**
     * Without an attached activity nothing is decoded or shown and selectedImageUri stays null,
     * but the uploadOnSelect step below still runs.
     */
    fun loadUserImage(selectedImage: Uri) {
        selectedImageUri = null
        if (activity != null) {
            val imageStream = context?.contentResolver?.openInputStream(selectedImage)
            // use closes the stream once decoding ends.
            val originalBitmapImage: Bitmap = imageStream.use { BitmapFactory.decodeStream(it) }
            selectedImageUri = selectedImage
            RoundedBitmapDrawableFactory.create(
                resources, originalBitmapImage
            ).also { roundImageDrawable ->
                roundImageDrawable.setCircular(true)
                userImageView?.setImageDrawable(roundImageDrawable)
            }
        }

        if (uploadOnSelect) {
            uploadUserImage()
        }
    }

    /**
     * Uploads selectedImageUri. Only a NO_ERROR response with a non-empty coverURL updates the
     * stored user.
     */
    fun uploadUserImage() {
        activity?.let {
            UpdateUserImageApiRequest(
                selectedImageUri,
                null,
                null,
                it,
                object : UpdateUserImageApiRequest.OnUserImageListener {
                    override fun onUserImageResult(result: UserData, apiCode: ApiCode) {
                        if (apiCode == ApiCode.NO_ERROR && result.coverURL.isNotEmpty()) {
                            updateUserCover(result)
                        }
                    }
                }
            ).run()
        }
    }

    /**
     * Can be called from any thread. It checks attachment before posting and again on the UI
     * thread, because the fragment may detach in between.
     */
    fun displayBitmap(bitmapImage: Bitmap) {
        if (!isAdded) return // Check if fragment is attached
        activity?.runOnUiThread {
            // The fragment may have left while this waited.
            if (!isAdded) return@runOnUiThread
            RoundedBitmapDrawableFactory.create(resources, bitmapImage).apply {
                setCircular(true)
                userImageView?.setImageDrawable(this)
            }
        }
    }

    /**
     * Starts the Glide request on the UI thread of the attached activity.
     */
    fun loadAvatarUrl(url: String) {
        if (!isAdded) return // Check if fragment is attached
        activity?.let { fragmentActivity ->
            fragmentActivity.runOnUiThread {
                loadAvatarImage(fragmentActivity, url, this)
            }
        }
    }

    /**
     * Loads the URL as a bitmap scaled and centre-cropped to 300x300. When the fragment is still
     * added, it shows the bitmap as a circle. If uploadOnSelect is set and a user is logged in, it
     * also stores the bitmap in the configured user data.
     */
    private fun loadAvatarImage(fragmentActivity: FragmentActivity, url: String, fragment: ProfileImageFragment) {
        Glide.with(fragmentActivity)
            .asBitmap()
            .load(url)
            .override(300, 300)
            .centerCrop()
            .into(object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    if (fragment.isAdded) {
                        RoundedBitmapDrawableFactory.create(fragment.resources, resource).apply {
                            setCircular(true)
                            fragment.userImageView?.setImageDrawable(this)
                            if (fragment.uploadOnSelect
                                && AppConfig.getInstance().isLoggedIn()
                            ) {
                                AppConfig.getInstance().userData?.apply {
                                    setUserImage(resource)
                                }
                            }
                        }
                    }

                }

                // Nothing keeps a reference to the bitmap, so there is nothing to release here.
                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
                }

            })

    }

    /**
     * Ignored while a crop is open or the fragment is detached. The options give an oval 1:1 crop
     * at least 300x300 pixels, resized to fit inside 300x300, with gallery but no camera source,
     * rotation allowed and flipping off.
     */
    fun startCrop(selectedImage: Uri) {

        if (!cropInProgress && isAdded) {
            cropInProgress = true
            cropLauncher.launch(
                CropImageContractOptions(
                    selectedImage,
                    CropImageOptions(
                        imageSourceIncludeGallery = true,
                        imageSourceIncludeCamera = false,
                        cropShape = CropImageView.CropShape.OVAL,
                        guidelines = CropImageView.Guidelines.OFF,
                        fixAspectRatio = true,
                        aspectRatioX = 1,
                        aspectRatioY = 1,
                        borderLineThickness = 0F,
                        borderCornerThickness = 0F,
                        minCropResultWidth = 300,
                        minCropResultHeight = 300,
                        outputRequestWidth = 300,
                        outputRequestHeight = 300,
                        outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                        allowRotation = true,
                        allowFlipping = false,
                        showIntentChooser = false,
                        activityBackgroundColor = Color.BLACK,
                        toolbarColor = Color.BLACK
                    )
                )
            )
        }
    }

    companion object
}
