package host

import android.content.Intent
import android.os.Looper
import app.auth.LoginManager
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.AppConfig
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.AccountServer

/** What the tests share: the stub server, a clean library state and the host's start. */
object Hosted {
    val server: AccountServer by lazy { AccountServer.start() }

    init {
        // Retrofit hands results to the main thread only where java.vm.name says Dalvik, as on a
        // device; it reads the name once, on first use.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform").getDeclaredMethod("get").apply { isAccessible = true }.invoke(null)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    /** Starts the host example and returns the LoginCCIDActivity it asked for, created and shown. */
    fun launch(nativeLogin: Boolean = false, prepare: (Intent) -> Unit = {}): LoginCCIDActivity {
        HostActivity.serverUrl = server.origin()
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        AppConfig.getInstance().isNativeLogin = nativeLogin
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        prepare(intent)
        val activity = Robolectric.buildActivity(LoginCCIDActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /** Forgets any session a former test left, in memory and on disk. */
    fun reset() {
        HostActivity.serverUrl = server.origin()
        // The Facebook SDK's own background calls would go to its servers: they are held back.
        com.facebook.FacebookSdk.setExecutor { }
        HostActivity.configure(RuntimeEnvironment.getApplication())
        AppConfig.getInstance().isNativeLogin = false
        LoginManager.sessionStore.init(AppConfig.getInstance().context)
        LoginManager.clearSession()
        idle()
    }

    /** A new account, logged in through the library as the login screen does it. */
    fun login(email: String, password: String = "secret123", name: String = "Test User") {
        server.addUser(email, password, name)
        LoginManager.loginWithEmail(email, password, object : LoginManager.LoginCallback {
            override fun onRequestResult(code: com.fennenex.loginccid.Backend.API.ApiCode, data: Any?) {}
        })
        waitUntil { LoginManager.isLoggedIn }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: the server answers on other threads. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        idle()
        assertTrue("timed out", done())
    }
}
