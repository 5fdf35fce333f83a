/*
 * Follows the profile picture from a tap to the upload. The fragment launches an image pick, then
 * a crop with oval, fixed-aspect, 300-pixel options, and the cropped file is shown round and sent
 * to the test server. After each step the next launched intent is read from the activity's shadow,
 * and its result is fed back with receiveResult. One test calls UpdateUserImageApiRequest directly
 * with a stale token. Another cancels each step and checks that nothing changes and a later crop
 * can still start.
 */
package account

import account.SignUpHelp.jpeg
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.provider.MediaStore
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import app.auth.LoginManager
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.UpdateUserImageApiRequest
import com.fennenex.loginccid.Backend.UserData
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import host.Hosted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The picker and the cropper are activities that can't run here: their results are handed back
 * to the activity as they would return, and the fragment's contracts read them.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileImageTest {
    @Before
    fun setUp() {
        Hosted.reset()
    }

    @Test
    fun aPickedImageIsCroppedShownRoundAndUploaded() {
        Hosted.login("pia@example.com")
        val activity = Hosted.launch(nativeLogin = true)
        val profile = activity.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        profile.userImageView!!.performClick()

        // Reading nextStartedActivityForResult removes the intent from the shadow's queue, so each
        // later read sees only newer launches. The assertNull in the cancel test relies on this.
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.action)
        val picked = jpeg("picked")
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        Hosted.idle()

        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, crop.component!!.className)
        val bundle = crop.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)!!
        assertEquals(picked, bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE))
        val options = bundle.getParcelable<CropImageOptions>(CropImage.CROP_IMAGE_EXTRA_OPTIONS)!!
        // The four crop options are compared as one list so that a failure shows all of them. 300
        // is both the requested output width and the minimum crop result width.
        assertEquals(listOf(CropImageView.CropShape.OVAL, true, 300, 300),
            listOf(options.cropShape, options.fixAspectRatio, options.outputRequestWidth, options.minCropResultWidth))
        val cropped = jpeg("cropped")
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
            CropImage.ActivityResult(picked, cropped, null, FloatArray(8), Rect(0, 0, 300, 300), 0, Rect(0, 0, 320, 320), 1)))
        Hosted.idle()

        assertTrue((profile.userImageView!!.drawable as RoundedBitmapDrawable).isCircular)
        // The upload is asynchronous; it has landed once the current user's avatar URL lies under
        // the server's /images/ path.
        Hosted.waitUntil { LoginManager.currentUser!!.avatarURL.startsWith(Hosted.server.origin() + "/images/") }
    }

    @Test
    fun anUploadTheServerRefusesIsReportedAsAFailure() {
        Hosted.login("ivo@example.com")
        // The stored session, with a token the server no longer knows.
        LoginManager.sessionStore.saveToken("expired-token")
        LoginManager.restoreSession(AppConfig.getInstance().context)
        var code: ApiCode? = null
        UpdateUserImageApiRequest(jpeg("refused"), null, null, AppConfig.getInstance().context,
            object : UpdateUserImageApiRequest.OnUserImageListener {
                override fun onUserImageResult(data: UserData, apiCode: ApiCode) { code = apiCode }
            }).run()
        Hosted.waitUntil { code != null }
        // Any code other than NO_ERROR counts as the failure; no particular code is required.
        assertNotEquals(ApiCode.NO_ERROR, code)
    }

    @Test
    fun aCancelledPickOrCropChangesNothingAndTheNextCropMayStart() {
        Hosted.login("rui@example.com")
        val activity = Hosted.launch(nativeLogin = true)
        val profile = activity.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        profile.userImageView!!.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        Hosted.idle()
        // After the cancelled pick no crop activity is launched.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        profile.startCrop(jpeg("a"))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        Hosted.idle()
        // A cancelled crop leaves selectedImageUri null. The following startCrop must still launch
        // the crop activity, showing the cancel left nothing in the way.
        assertNull(profile.selectedImageUri)
        profile.startCrop(jpeg("b"))
        assertEquals(CropImageActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }
}
