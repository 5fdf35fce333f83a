/*
 * Scroll view that reports no focusable children and returns true for descendant focus requests
 * without focusing any child.
 */
package com.fennenex.loginccid.Backend

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class NonFocusingScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    override fun getFocusables(direction: Int): ArrayList<View> {
        return ArrayList()
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return true
    }
}
