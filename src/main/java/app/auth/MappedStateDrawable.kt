package app.auth

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * StateListDrawable that remembers the drawable added for the first state of each state set
 * and only reacts to state changes whose first state has a drawable registered.
 */
class MappedStateDrawable : StateListDrawable() {

    /**
     * Keyed by the first state of each set. A later set with the same first state overwrites the
     * entry, while super keeps both.
     */
    private var stateMap: HashMap<Int, Drawable>? = null

    override fun addState(stateSet: IntArray?, drawable: Drawable?) {
        if (stateMap == null) {
            stateMap = HashMap()
        }
        // Null or empty state sets and null drawables are dropped entirely and never reach super.
        if (stateSet != null && drawable != null && stateSet.isNotEmpty()) {
            super.addState(stateSet, drawable)
            stateMap!![stateSet[0]] = drawable
        }
    }

    override fun onStateChange(stateSet: IntArray): Boolean {
        if (stateMap == null) {
            stateMap = HashMap()
        }
        var result = false
        // Only the first incoming state is checked. Otherwise false is returned and super keeps
        // its current drawable.
        if (stateSet.isNotEmpty() && stateMap!!.containsKey(stateSet[0])) {
            result = super.onStateChange(stateSet)
        }
        return result
    }
}
