package auth

import android.app.Activity

object ActivityHelper {

    /**
     * True for an activity that exists and is neither finishing nor destroyed.
     */
    fun isReady(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
