/*
 * A FrameLayout button that inflates a title and a progress spinner, swaps between them while work
 * runs, and recolors itself when enabled or disabled. The title comes from the load_title
 * attribute; without it the title stays hidden. setLoadAnimation posts to the main looper, so
 * callers on any thread can toggle the spinner.
 */
package com.fennenex.loginccid.CustomView

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R

class CustomLoadButton(context: Context, attrs : AttributeSet): FrameLayout(context,attrs) {

    var textString : String? = null
    lateinit var title : TextView
    lateinit var load : ProgressBar

    init {
        readAttributes(attrs)
    }

    fun readAttributes(attrs: AttributeSet?){
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomLoadButton)
        this.textString = a.getString(R.styleable.CustomLoadButton_load_title)
        a.recycle()
        // Inflation happens after reading, so textString is known when deciding the title's
        // visibility.
        inflateViews()

    }


    fun inflateViews(){
        View.inflate(context, R.layout.custom_load_button_view,this)
        this.load = findViewById(R.id.load)
        this.title = this.findViewById(R.id.finalize_text)
        this.load.visibility = View.GONE
        if(textString != null){
            this.title.text = textString
        }
        else{
            this.title.visibility = View.GONE
        }
    }

    fun setLoadAnimation(shouldShow: Boolean){
        Handler(Looper.getMainLooper()).post{
            if(this.textString != null){
                // INVISIBLE keeps the title's space, so the button keeps its size while the
                // spinner shows.
                this.title.visibility = if (shouldShow) View.INVISIBLE else View.VISIBLE
            }
            this.setLoadVisibility(shouldShow)
            // Clicks are blocked for as long as the spinner is visible.
            this.isClickable = !shouldShow
        }
    }

    private fun setLoadVisibility(visible: Boolean){
        this.load.post{
            load.visibility = if(visible) View.VISIBLE else View.GONE
        }
    }

    fun applyEnabledState(enabled: Boolean){
        this.isEnabled = enabled
        // When enabled, the AppConfig icon tint wins if one is configured; otherwise buttonColor
        // is used. Disabled always uses default_state.
        val result = if(enabled) (AppConfig
                .instance
                .iconSpec
                ?.backgroundTint ?: resources.getColor(R.color.buttonColor)) else resources.getColor(R.color.default_state)
        setBackgroundColor(result)

    }


}
