package host

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.AppProvider
import app.auth.IconSpec
import app.auth.LoginManager
import app.input.Platform
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.Backend.RegIDInput
import com.facebook.FacebookSdk

/**
 * The host app's part, as a host app writes it: it sets AppConfig, then starts the login screen.
 * [serverUrl] points the library's three endpoints at another origin (the stub server in tests).
 */
class HostActivity : AppCompatActivity() {
    companion object {
        var serverUrl: String? = null

        fun configure(app: Context) {
            // The host initialises the Facebook SDK, as its own manifest would.
            FacebookSdk.setApplicationId("0")
            FacebookSdk.setClientToken("0")
            FacebookSdk.setAutoLogAppEventsEnabled(false)
            @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
            AppConfig.getInstance().apply {
                context = app
                iconSpec = IconSpec(Color.rgb(25, 118, 210), Color.rgb(13, 71, 161),
                    ColorDrawable(Color.rgb(25, 118, 210)), ColorDrawable(Color.WHITE), null, null)
                regIdInput = RegIDInput("", "", "host-example", Platform.ANDROID, AppProvider.DEFAULT, listOf("email"))
                appVersion = "1.0"
                serverUrl = HostActivity.serverUrl
            }
            LoginManager.googleID = "host-example.apps.googleusercontent.com"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configure(applicationContext)
        LoginCCIDActivity.start(this, null)
    }
}
