/*
 * An EditText that checks its text against an optional regex and shows the result by pairing a
 * text color with a background state on a drawable built by BackgroundFactory. Validation runs
 * when focus leaves the field, when the Done action fires, and after every setText. validate both
 * returns the result and queues a restyle through setValidInput; callers that post their own
 * styling runnable afterwards therefore have theirs applied second. On Done, focus and the
 * keyboard also move to nextEditTextToSelect when one is set.
 */
package com.fennenex.loginccid.CustomView

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.auth.BackgroundFactory
import com.fennenex.loginccid.R
import java.util.regex.Pattern

class CustomInputText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    var nextEditTextToSelect: EditText? = null
    private var pattern: Pattern? = null
    var scrollView: ScrollView? = null
    private var patternString: String? = null

    init {
        // The nullable attrs is asserted non-null, so constructing this view without an
        // AttributeSet throws a NullPointerException.
        readAttributes(attrs!!)
        setupView()
    }

    fun readAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomInputText)
        this.patternString = a.getString(R.styleable.CustomInputText_pattern)
        // Without a pattern attribute, pattern stays null and any non-empty text counts as valid.
        if (this.patternString != null) {
            this.pattern = Pattern.compile(this.patternString)
        }
        a.recycle()
    }

    fun setupView() {
        val radius = this.resources.getDimensionPixelSize(R.dimen.rect_radius).toFloat()
        val borderWidth = this.resources.getDimensionPixelSize(R.dimen.border_size)
        // Later code picks among these colors only by assigning background.state arrays:
        // state_default, state_enabled or state_disabled_activated.
        this.background = BackgroundFactory.createStateBackground(
                ContextCompat.getColor(this.context, R.color.colorPrimaryDark),
                ContextCompat.getColor(this.context, R.color.default_state),
                ContextCompat.getColor(this.context, R.color.valid_state),
                ContextCompat.getColor(this.context, R.color.invalid_state),
                borderWidth,
                radius
        )
        this.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                this.performClick()
                // Gaining focus always switches to the valid color and enabled state, whatever the
                // content. Posting defers this until the current focus handling has finished.
                this.post { this.setTextColor(ContextCompat.getColor(this.context, R.color.valid_state))
                    this.background.state = intArrayOf(R.attr.state_enabled)}
            }
            else{
                // Losing focus hides the keyboard and then validates again, so leaving an empty
                // field shows the default look.
                hideKeyboard()
                updateInputState()
            }
        }
        // Forcing the Done action ensures the listener below receives IME_ACTION_DONE.
        this.imeOptions = EditorInfo.IME_ACTION_DONE
        this.setOnEditorActionListener{ textView, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                hideKeyboard()
                // validate has already posted a focus-dependent restyle. This runnable runs after
                // it, so valid text ends in state_enabled even if the field lost focus.
                val r = if(validate(textView.text.toString())){Runnable { showCorrectState(this)}}else{Runnable { showIncorrectState(this)}}
                this.post(r)
                val e = nextEditTextToSelect
                if (e != null){
                    focusAndShowKeyboard(e)
                }
                // Returning true consumes Done; other actions return false and keep their default
                // handling.
                true

            }else{
                false
            }
        }
        this.background.state = intArrayOf(R.attr.state_default)
    }

    private fun refreshFocusState(field: CustomInputText){
        field.setTextColor(ContextCompat.getColor(field.context,R.color.valid_state))
        if(field.hasFocus())
            field.background.state = intArrayOf(R.attr.state_enabled)
        else
            field.background.state = intArrayOf(R.attr.state_default)
    }

    // An empty field shows the default look; otherwise the content is validated and styled accordingly.
    fun updateInputState() {
        val currentText = text
        if (currentText != null && currentText.isEmpty()) {
            setTextColor(ContextCompat.getColor(context, R.color.default_state))
            background.state = intArrayOf(R.attr.state_disabled_activated)
        } else {
            // Two runnables are queued: the one from setValidInput inside validate(), then this
            // one. They run in that order, so a valid field ends up with the valid_state text
            // color and the focus state.
            val r = if (validate(text.toString())) {
                Runnable { refreshFocusState(this) }
            } else {
                Runnable { showIncorrectState(this) }
            }
            this.post(r)
        }
    }


    /**
     * The restyle is posted, so it runs after any pending work on this view's queue. A valid field
     * shows state_enabled only while it has focus.
     */
    fun setValidInput(validInput: Boolean){
        this.post{
            if(validInput){
                this.setTextColor(ContextCompat.getColor(this.context, R.color.valid_state))
                if(this.hasFocus())
                    this.background.state = intArrayOf(R.attr.state_enabled)
                else
                    this.background.state = intArrayOf(R.attr.state_default)
            }else{
                showIncorrectState(this)
            }
        }
    }

    fun showKeyboard() {
        val service = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput toggles the keyboard, so if it is already visible this call can hide it.
        service.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    private fun showCorrectState(field: CustomInputText){
        field.setTextColor(ContextCompat.getColor(field.context,R.color.valid_state))
        field.background.state = intArrayOf(R.attr.state_enabled)
    }
    private fun showIncorrectState(field: CustomInputText){
        field.setTextColor(ContextCompat.getColor(field.context,R.color.invalid_state))
        field.background.state = intArrayOf(R.attr.state_disabled_activated)
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }

    fun focusAndShowKeyboard(editText: EditText) {
        editText.requestFocus()
        showKeyboard()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // TextView's constructor calls setText, so this also runs during superclass construction,
        // before the init block has read the pattern.
        updateInputState()
    }

    // Empty input is never valid; without a pattern any non-empty input is accepted.
    fun validate(text: CharSequence?): Boolean {
        val validText: Boolean
        // The pattern is compiled lazily when only patternString has been set.
        if (pattern == null && patternString != null) {
            pattern = Pattern.compile(patternString)
        }

        if (!TextUtils.isEmpty(text)) {
            if (pattern != null) {
                // matches() requires the whole text to match. With the pattern \d{4}, "1234"
                // passes but "12345" fails.
                val matcher = pattern!!.matcher(text)
                validText = matcher.matches()
            } else {
                validText = true
            }
        } else {
            validText = false
        }

        // Even callers that only want the boolean trigger a restyle; isCurrentTextValid avoids
        // this.
        setValidInput(validText)

        return validText
    }

    // Checks the text the way validate does, without restyling the field.
    fun isCurrentTextValid(): Boolean {
        val currentText = text
        if (TextUtils.isEmpty(currentText)) {
            return false
        }
        // Unlike validate, this does not compile patternString when pattern is null; a null
        // pattern accepts any non-empty text.
        return pattern?.matcher(currentText)?.matches() ?: true
    }

    // Renamed on the JVM, where the property's own setter already has this name.
    @JvmName("setNextEditText")
    fun setNextEditTextToSelect(editText: EditText?) {
        nextEditTextToSelect = editText
    }

    fun setPatternRegex(patternString: String) {
        // patternString is left unchanged, but because pattern is now non-null, validate uses this
        // regex instead.
        this.pattern = Pattern.compile(patternString)
    }

    fun setPatternRegex(pattern: Pattern) {
        this.pattern = pattern
    }

    fun validate() : Boolean{
            // Returns false without restyling only when text is null.
            return if (text != null) validate(text.toString()) else false
    }
    fun focusWithKeyboard(){
        this.requestFocus()
        this.showKeyboard()
    }

}
