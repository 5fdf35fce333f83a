package account

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import auth.ActivityHelper
import auth.ColorHelper
import callback.AccountCallback
import com.fennenex.loginccid.R.id as IdRes

/**
 * Es un [Fragment] que implementa cambiar el color de la statusbar,
 * se encarga de cerrar el fragmento o finalizar la activity atraves del back.
 *
 * @property savedStatusBarColor Guarda en un [Int] el color de la statusbar.
 */
open class StatusBarFragment : Fragment() {
    /**
     * null marks that no color has been saved yet.
     */
    private var savedStatusBarColor: Int? = null
    @JvmField protected var listener: AccountCallback? = null

    /**
     * Procede a finalizar la Activity.
     */
    fun finishActivity() {
        activity?.finish()
    }

    /**
     * Procede a cambiar el color de la statusBar.
     */
    open fun setStatusBarColor(color: Int) {
        // The light status bar flag needs API 23 (M); on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.runOnUiThread {
                val window = activity!!.window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Keeps the color being replaced so popBackStackOrFinish can put it back.
                savedStatusBarColor = window.statusBarColor
                window.statusBarColor = color
                // For a color ColorHelper rates light, the light-status-bar bit (dark icons) is set,
                // otherwise it is cleared; other bits are kept.
                window.decorView.systemUiVisibility = when (ColorHelper.isLightColor(color)) {
                    false -> window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    true -> window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    /**
     * Se encarga de cerrar el fragmento, restablece el color de la statusBar
     * y si el backStack del fragmento es 0, procede a cerrar la Activity.
     */
    fun popBackStackOrFinish() {
        if (savedStatusBarColor != null) {
            setStatusBarColor(savedStatusBarColor!!)
        }

        // A detached fragment restores the color but pops nothing.
        val manager = fragmentManager ?: return

        // With an empty back stack there is nothing to pop, so the whole activity finishes.
        when (manager.backStackEntryCount) {
            0 -> finishActivity()
            else -> {
                // The remove commit and popBackStack both run asynchronously, after this method
                // returns.
                val transaction = manager.beginTransaction()
                transaction.remove(this)
                transaction.commit()
                manager.popBackStack()
            }
        }
    }

    fun getListener(): AccountCallback? {
        return listener
    }

    fun setAccountCallback(listener: AccountCallback) {
        this.listener = listener
    }

    /**
     * Empties what a subclass keeps of its views; here there is nothing to empty.
     */
    open fun clearViews() {
    }

    /**
     * True while the device has a connected network (needs ACCESS_NETWORK_STATE).
     */
    fun isConnected(): Boolean {
        val manager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun isActivityReady(): Boolean {
        // True only while attached and ActivityHelper accepts the host activity.
        return isAdded && ActivityHelper.isReady(activity)
    }

    fun addFragment(fragment: StatusBarFragment) {
        val transaction = fragmentManager!!.beginTransaction()
        // Only a fragment that is not yet added gets added; an added one is just shown again.
        if (!fragment.isAdded)
        {
            transaction.add(IdRes.fragment_container, fragment)
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.show(fragment)
        // The back stack entry is named by this fragment's tag, not the new fragment's.
        transaction.addToBackStack(tag)
        transaction.commit()
    }
}
