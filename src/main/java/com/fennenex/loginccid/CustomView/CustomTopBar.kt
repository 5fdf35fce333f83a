/*
 * A CardView top bar that inflates a layout with a title, an optional back button and a
 * CustomInputText search field. The init block reads the XML attributes into fields, and
 * inflateViews then applies them, so the child views exist only after construction. Later calls
 * switch between title mode and search mode, attach a back-button action and recolor the bar.
 */
package com.fennenex.loginccid.CustomView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.auth.ColorUtil
import com.fennenex.loginccid.R

class CustomTopBar(context: Context, attrs: AttributeSet) : CardView(context, attrs) {

    var textString : String? = null
    var barColor : Int? = null
    var backButtonImage: Int? = null
    var isSearchBar : Boolean = false

    lateinit var textView: TextView
    lateinit var backButton: ImageView
    lateinit var topBarCard: CardView
    lateinit var searchBar: CustomInputText

    init {
        readAttributes(attrs)
    }

    fun readAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomTopBar)
        this.textString = a.getString(R.styleable.CustomTopBar_top_bar_title)
        // -1 marks a missing attribute; inflateViews checks for it before using the id.
        this.backButtonImage = a.getResourceId(R.styleable.CustomTopBar_left_button_image, -1)
        this.barColor = a.getResourceId(R.styleable.CustomTopBar_top_bar_color, -1)
        this.isSearchBar = a.getBoolean(R.styleable.CustomTopBar_is_search_bar, false)
        a.recycle()
        inflateViews()

    }

    fun inflateViews(){
        View.inflate(context,R.layout.custom_top_bar_layout,this)
        this.textView = this.findViewById(R.id.top_bar_title)
        this.backButton = this.findViewById(R.id.back_button)
        this.topBarCard = this.findViewById(R.id.top_bar_card)
        this.searchBar = this.findViewById(R.id.search_input_text)
        this.setBackgroundColor(ContextCompat.getColor(context,R.color.backgroundColor))

        // The back button is shown only for a real resource id and is otherwise removed from
        // layout.
        if (backButtonImage != null && backButtonImage != -1){
            this.backButton.setImageResource(backButtonImage!!)
            this.backButton.visibility = View.VISIBLE
        }else{
            this.backButton.visibility = View.GONE
        }

        if(barColor != null && barColor != -1){
            this.topBarCard.setCardBackgroundColor(ContextCompat.getColor(context, barColor!!))
        }

        // In search mode the title is hidden even when one was given.
        if(textString == null || isSearchBar){
            this.textView.visibility = View.GONE
        }else{
            this.textView.text = textString
            this.textView.visibility = View.VISIBLE
        }



        // When this is not a search bar, the search field keeps whatever visibility the layout
        // gives it.
        if(isSearchBar){
            this.searchBar.visibility = View.VISIBLE
        }

    }

    // Offsets the margins by the card's extra padding so the visible card keeps the requested margins.
    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        if(params is MarginLayoutParams){
            // Example: with paddingTop 12, contentPaddingTop 4 and a requested topMargin of 16,
            // the margin becomes 16 - (12 - 4) = 8. The params object is changed in place before
            // it is stored.
            params.topMargin -= (paddingTop - contentPaddingTop)
            params.bottomMargin -= (paddingBottom - contentPaddingBottom)
            params.leftMargin -= (paddingLeft - contentPaddingLeft)
            params.rightMargin -= (paddingRight - contentPaddingRight)
        }
        super.setLayoutParams(params)
    }

    private fun invokeRunnable(action: Runnable,@Suppress("UNUSED_PARAMETER") it: View){
        action.run()
    }

    fun setLeftButtonClickListener(onClick: Runnable){
        // The clicked view is passed along but ignored; only the Runnable runs.
        this.backButton.setOnClickListener { invokeRunnable(onClick,it)}
    }

    fun setTitle(textString: String){
        this.textString = textString
        this.textView.text = textString
        this.textView.visibility = View.VISIBLE
        // Setting a title switches the bar out of search mode.
        this.searchBar.visibility = View.GONE
    }

    fun setBarColor(color: Int){
        // Both the outer view and the inner card take the color, so no other color shows around
        // the card.
        this.setBackgroundColor(color)
        this.topBarCard.setCardBackgroundColor(color)
        // When ColorUtil.isTooDark returns true, the text color and back-button tint stay
        // unchanged. Otherwise both switch to backgroundColor.
        if(ColorUtil.isTooDark(color)){
            return
        }
        this.textView.setTextColor(ContextCompat.getColor(this.context, R.color.backgroundColor))
        this.backButton.setColorFilter(ContextCompat.getColor(this.context, R.color.backgroundColor))
    }
}
