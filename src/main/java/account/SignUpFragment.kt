/*
 * Runs the sign-up form: it loads the country list, collects the user's profile, birth date,
 * password and optional photo, and submits them through SignUpApiRequest. Pickers for date,
 * country and city write straight into userData or selectedCountry/selectedCity. Typed text
 * reaches userData only when validateForm runs on the finalize click. A Facebook profile can
 * prefill the form, including a city lookup and a downloaded avatar. The submit result is handled
 * back on the UI thread and either closes the screen or marks the offending fields.
 */
package account

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction

import app.auth.AuthNotifier
import app.auth.BackgroundFactory
import app.auth.DataOption
import app.auth.LoginManager
import app.auth.PasswordVisibilityToggle
import app.auth.Validator
import app.auth.Validator.InputType

import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.SignUpApiRequest
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CitySearchManager
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.FacebookUserData
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget

import links.LinkHandler

import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R


import ui.CheckBoxUtils
import ui.ViewUtils

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Date

import androidx.core.content.ContextCompat

/**
 * Sign-up form. Field values are copied into userData only by validateForm and the date and Facebook
 * callbacks, and the finalize button sends userData once validation passes.
 */
class SignUpFragment : ProfileImageFragment(), OptionsFragment.OptionListener, CitySearchFragment.OptionListener {

    /**
     * Wait between retries of a failed country fetch in loadCountries, in milliseconds (5000 = 5 s).
     */
    private val RETRY_DELAY_MS = 5000L
    /**
     * Compared by text with inputCountry in validateForm and onOptionPicked. Only this country
     * shows the city row and keeps a city id.
     */
    private val DEFAULT_COUNTRY = "Brasil"
    /**
     * Paired with DEFAULT_COUNTRY to seed selectedCountry in onCreateView, so a submit without
     * picking a country still sends this id.
     */
    private val DEFAULT_COUNTRY_ID = 27

    /**
     * One instance is reused for every opening of the country picker. It is added to the container
     * only the first time and shown on later taps.
     */
    private var countryOptionsFragment = OptionsFragment()
    /**
     * Options for the country picker, filled by requestCountries. It stays null until the first
     * successful fetch.
     */
    var countries: ArrayList<DataOption>? = null
    /**
     * Reused across openings the same way as countryOptionsFragment. Its choice comes back through
     * onOptionChosen.
     */
    private var cityOptionsFragment = CitySearchFragment()

    /**
     * Seeded with the default country, replaced by onOptionPicked, and changed in place by
     * fillFromFacebook. validateForm copies its id into userData.
     */
    private var selectedCountry: CountryDataOption? = null
    /**
     * Stays null until onOptionChosen or a Facebook city match sets it. validateForm copies its id
     * only when it is non-null.
     */
    var selectedCity: CityData? = null

    lateinit var inputName: CustomInputText
    lateinit var inputLastName: CustomInputText
    lateinit var inputEmail: CustomInputText
    lateinit var inputPassword: CustomInputText
    lateinit var inputCheckPassword: CustomInputText
    lateinit var inputCountry: TextView
    lateinit var inputCity: TextView
    lateinit var cityContainer: View
    lateinit var inputDay: CustomInputText
    lateinit var topBar: CustomTopBar
    lateinit var errorText: TextView
    lateinit var photoSelector: View
    lateinit var facebookData: View
    lateinit var termsCheckBox: CheckBox
    lateinit var legalDescriptionText: TextView
    lateinit var finalizeButton: CustomLoadButton
    lateinit var scrollView: ScrollView

    /**
     * Created fresh in onCreateView and filled piece by piece: the date from the picker or
     * Facebook, and the rest from validateForm. It is then handed to SignUpApiRequest as a whole.
     */
    lateinit var userData: SignUpData

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every read of iconSpec below uses !!, so it must be non-null once this call returns.
        AppConfig.getInstance().prepare()
        val view = inflater.inflate(R.layout.fragment_sign_up, container, false)

        scrollView = view.findViewById(R.id.data_scroll_view)
        facebookData = view.findViewById(R.id.facebook_data_button)
        inputName = view.findViewById(R.id.name)
        inputLastName = view.findViewById(R.id.last_name)
        inputEmail = view.findViewById(R.id.email)
        inputPassword = view.findViewById(R.id.password)
        inputCheckPassword = view.findViewById(R.id.check_password)

        inputCity = view.findViewById(R.id.city)
        ViewUtils.setupStyle(inputCity)

        cityContainer = view.findViewById(R.id.city_selector_container)

        inputCountry = view.findViewById(R.id.country)
        ViewUtils.setupStyle(inputCountry)

        errorText = view.findViewById(R.id.error)
        // INVISIBLE rather than GONE keeps the error line's space in the layout. Every failure
        // path sets it VISIBLE, and nothing in this class hides it again.
        errorText.visibility = View.INVISIBLE

        progressBar = view.findViewById(R.id.progress_bar)
        progressBar?.visibility = View.GONE

        photoSelector = view.findViewById(R.id.userPhoto)
        userImageView = view.findViewById(R.id.user_image)

        termsCheckBox = view.findViewById(R.id.checkbox_terms)
        // Ties the finalize button to the terms box: the button is enabled exactly while the box
        // is checked.
        termsCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            finalizeButton.applyEnabledState(isChecked)
            CheckBoxUtils.applyCheckedState(termsCheckBox, isChecked)
        }

        legalDescriptionText = view.findViewById(R.id.terms_text)

        topBar = view.findViewById(R.id.top_bar)
        topBar.setLeftButtonClickListener { popBackStackOrFinish() }

        // Uses backgroundTint when set; otherwise it falls back to labelRes.
        topBar.setBarColor(
            if (AppConfig.getInstance().iconSpec!!.backgroundTint != null) AppConfig.getInstance().iconSpec!!.backgroundTint!!
            else AppConfig.getInstance().iconSpec!!.labelRes
        )

        inputDay = view.findViewById(R.id.day)
        finalizeButton = view.findViewById(R.id.finalize)

        AuthNotifier.openSignup()

        // Started at creation so the list is usually ready by the time the country field is
        // tapped.
        loadCountries()

        setStatusBarColor(
            if (AppConfig.getInstance().iconSpec!!.iconTint != null) AppConfig.getInstance().iconSpec!!.iconTint!!
            else AppConfig.getInstance().iconSpec!!.hintRes
        )

        userData = SignUpData()

        val cornerRadius = resources.getDimensionPixelSize(R.dimen.button_corner_radius).toFloat()
        finalizeButton.setBackground(BackgroundFactory.create(AppConfig.getInstance().iconSpec!!.labelRes, AppConfig.getInstance().iconSpec!!.hintRes, cornerRadius))

        // Sets the keyboard's next-field order: name to last name, date to email, email to
        // password, password to confirmation.
        inputName.setNextEditTextToSelect(inputLastName)
        inputDay.setNextEditTextToSelect(inputEmail)
        inputEmail.setNextEditTextToSelect(inputPassword)
        inputPassword.setNextEditTextToSelect(inputCheckPassword)

        val colorStates = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(AppConfig.getInstance().iconSpec!!.labelRes, ContextCompat.getColor(requireContext(), R.color.checkbox_unchecked))
        )

        // Starts at today and keeps the last picked date, so the dialog reopens on the previous
        // choice.
        val calendar = Calendar.getInstance()

        val date = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            // Calendar months are 0-based, so the +1 stores 1 to 12. For example, picking March
            // gives month 2, and 3 is stored.
            updateBirthDate(day, month + 1, year)
        }

        // With no input type the field cannot be typed into, so the date comes only from the
        // picker or Facebook.
        inputDay.inputType = android.text.InputType.TYPE_NULL

        inputCountry.inputType = android.text.InputType.TYPE_NULL

        inputCity.inputType = android.text.InputType.TYPE_NULL

        // The listener is set again on every tap. The fragment is added only once, and the back
        // stack entry lets Back close the picker.
        inputCity.setOnClickListener {
            cityOptionsFragment.setListener(this@SignUpFragment)
            val ft = fragmentManager!!.beginTransaction()
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            if (!cityOptionsFragment.isAdded) {
                ft.add(R.id.fragment_container, cityOptionsFragment)
            }
            ft.show(cityOptionsFragment)
            ft.addToBackStack(tag)
            ft.commit()
        }

        inputCountry.setOnClickListener {

            // The elvis binds tighter than the comparison, so a null list counts as size 0 and
            // goes to the fetch branch.
            if (countries?.size ?: 0 > 0) {
                countryOptionsFragment.options = countries!!
                countryOptionsFragment.setListener(this@SignUpFragment)
                val ft = fragmentManager!!.beginTransaction()
                if (!countryOptionsFragment.isAdded) {
                    ft.add(R.id.fragment_container, countryOptionsFragment)
                }
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                ft.show(countryOptionsFragment)
                ft.addToBackStack(tag)
                ft.commit()

            } else {
                // This branch only stores the fetched list and opens nothing. The picker appears
                // on the next tap after the fetch succeeds.
                LoginManager.requestCountries(object : LoginManager.LoginCallback {
                    override fun onRequestResult(code: ApiCode, data: Any?) {
                        if (code === ApiCode.NO_ERROR) {
                            countries = data as ArrayList<DataOption>
                        }
                    }
                })
            }
        }

        // Matches the id seeded into selectedCountry further down, so the shown text and the
        // stored id agree from the start.
        inputCountry.setText(DEFAULT_COUNTRY)

        inputDay.setOnClickListener {

            val datePickerDialog = DatePickerDialog(
                requireContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, date,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Caps the picker at the current time, so no future birth date can be chosen.
            datePickerDialog.datePicker.maxDate = Date().time
            datePickerDialog.show()
        }

        initLegalText()

        // Signup submit button
        finalizeButton.setOnClickListener {

            // isActivityReady is evaluated first and the && short-circuits, so validateForm does
            // not run, or touch userData, when the activity is not ready.
            val ready = isActivityReady()
            if (ready && validateForm()) {

                // Shows the loading state and blocks the form fields until the result callback
                // restores them.
                finalizeButton.setLoadAnimation(true)
                setFieldsClickable(false)

                SignUpApiRequest(userData, requireActivity(), object : SignUpApiRequest.OnSignUpListener {

                    override fun onSignUpResult(userData: UserData, error: ApiCode) {

                        // If the fragment was detached while the request was pending, the result
                        // is dropped without touching views or resources.
                        if (isAdded) {

                            finalizeButton.setLoadAnimation(false)
                            setFieldsClickable(true)


                            activity?.runOnUiThread {

                                when (error) {

                                    // Success shows a toast and leaves the screen.
                                    ApiCode.NO_ERROR -> {
                                        activity?.runOnUiThread {
                                            Toast.makeText(activity, resources.getText(R.string.sign_up_success), Toast.LENGTH_SHORT).show()
                                        }
                                        popBackStackOrFinish()
                                    }

                                    // Closes the form the same way as success, only with a
                                    // different message.
                                    ApiCode.IMAGE_NOT_UPLOADED -> {
                                        activity?.runOnUiThread {
                                            Toast.makeText(activity, resources.getText(R.string.image_not_uploaded), Toast.LENGTH_SHORT).show()
                                        }
                                        popBackStackOrFinish()
                                    }

                                    // Both email codes mark only the email field as invalid.
                                    ApiCode.DUPLICATED_EMAIL,
                                    ApiCode.INVALID_EMAIL -> {
                                        errorText.text = resources.getString(error.resource)
                                        errorText.visibility = View.VISIBLE
                                        inputEmail.setValidInput(false)
                                    }

                                    // A name error marks both name fields, since userData.name
                                    // joins them.
                                    ApiCode.INVALID_NAME -> {
                                        errorText.text = resources.getString(error.resource)
                                        errorText.visibility = View.VISIBLE
                                        inputName.setValidInput(false)
                                        inputLastName.setValidInput(false)
                                    }

                                    else -> {
                                        errorText.text = resources.getString(error.resource)
                                        errorText.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }

                }).run()

            } else if (!ready && isAdded) {
                errorText.text = resources.getString(R.string.sign_up_unavailable)
                errorText.visibility = View.VISIBLE
            }
        }

        // The button is disabled directly as well, because setting an already unchecked box may
        // not invoke the change listener.
        termsCheckBox.setChecked(false)
        finalizeButton.applyEnabledState(false)

        facebookData.setOnClickListener {

            // Only a NO_ERROR result prefills the form; any other code is ignored silently.
            LoginManager.requestFacebookProfile(requireActivity(), object : LoginManager.LoginCallback {
                override fun onRequestResult(code: ApiCode, data: Any?) {

                    if (code === ApiCode.NO_ERROR) {
                        fillFromFacebook(data as FacebookUserData)
                    }
                }
            })
        }

        photoSelector.setOnClickListener {

            launchImagePicker()
        }

        // Each password field gets its own toggle instance.
        inputPassword.setOnTouchListener(PasswordVisibilityToggle())
        inputCheckPassword.setOnTouchListener(PasswordVisibilityToggle())

        selectedCountry = CountryDataOption(DEFAULT_COUNTRY, DEFAULT_COUNTRY_ID)

        // The date field uses the DEFAULT pattern, although its text comes only from the picker or
        // Facebook.
        inputPassword.setPatternRegex(Validator.getInstance().getPattern(InputType.PASSWORD))
        inputCheckPassword.scrollView = scrollView
        inputCheckPassword.setPatternRegex(Validator.getInstance().getPattern(InputType.PASSWORD))
        inputEmail.setPatternRegex(Validator.getInstance().getPattern(InputType.EMAIL))
        inputName.setPatternRegex(Validator.getInstance().getPattern(InputType.DEFAULT))
        inputLastName.setPatternRegex(Validator.getInstance().getPattern(InputType.DEFAULT))
        inputDay.setPatternRegex(Validator.getInstance().getPattern(InputType.DEFAULT))

        // Tapping the photo placeholder or the chosen image both open the same picker.
        userImageView?.setOnClickListener {
            launchImagePicker()
        }

        return view
    }

    /**
     * The privacy_policy and terms_of_use strings must occur verbatim in legal_description:
     * indexOf returns -1 otherwise, and setSpan rejects a negative start. Only the first
     * occurrence of each becomes clickable.
     */
    private fun initLegalText() {

        val privacyPolicy = resources.getString(R.string.privacy_policy)
        val termsOfUse = resources.getString(R.string.terms_of_use)
        val legalTextString = resources.getString(R.string.legal_description)
        val spannableString = SpannableString(legalTextString)

        val termsOfUseClickable = object : ClickableSpan() {
            override fun onClick(textView: View) {
                getPrivacyPolicyLink()
            }
        }

        val privacyPolicyClickable = object : ClickableSpan() {
            override fun onClick(textView: View) {
                if (AppConfig.getInstance().links != null) {
                    getPrivacyPolicyLink()
                }
                getPrivacyPolicyLink()
            }
        }

        spannableString.setSpan(termsOfUseClickable,
            spannableString.indexOf(termsOfUse),
            spannableString.indexOf(termsOfUse) + termsOfUse.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(privacyPolicyClickable,
            spannableString.indexOf(privacyPolicy),
            spannableString.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        legalDescriptionText.text = spannableString
        // ClickableSpan gets no taps unless the TextView uses LinkMovementMethod.
        legalDescriptionText.setMovementMethod(LinkMovementMethod.getInstance())
    }

    private fun getPrivacyPolicyLink(): LinkHandler? {

        return null
    }

    /**
     * Saves result of image request to internal storage
     */
    fun saveBitmapToFile(image: Bitmap, name: String): Uri? {

        // Writes to the app's internal files directory. Reusing a name overwrites the earlier
        // file, so each Facebook avatar replaces UserImage.jpg.
        val file = File(requireContext().getFilesDir(), "$name.jpg")

        try {

            val fos = FileOutputStream(file)
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()

            // Any exception during writing returns null, and the caller then skips loading the
            // image.
            return Uri.fromFile(file)

        } catch (e: Exception) {

            return null
        }
    }

    /**
     * Search for facebook country result into local list
     */
    private fun findCountryId(country: String): Int {

        // Needs an exact text match. The result is -1 when the list is not loaded yet, nothing
        // matches, or the match is not a CountryDataOption.
        val data = countries?.firstOrNull { it.text == country }

        if (data is CountryDataOption) {
            return data.countryID
        }

        return -1
    }

    /**
     * Expects a 1-based month. For day 5, month 3, year 2000 the field shows "5 / 3 / 2000 ".
     */
    fun updateBirthDate(day: Int, month: Int, year: Int) {

        userData.day = day
        userData.month = month
        userData.year = year

        inputDay.setText("$day / $month / $year ")
        inputDay.focusAndShowKeyboard(inputEmail)
    }

    fun fillFromFacebook(facebookUserData: FacebookUserData) {

        // The date is taken only when all three parts are non-empty. toInt throws on any
        // non-numeric part.
        if (facebookUserData.birthDay.isNotEmpty()
            && facebookUserData.birthMonth.isNotEmpty()
            && facebookUserData.birthYear.isNotEmpty()) {
            inputDay.setText("${facebookUserData.birthDay}/" +
                "${facebookUserData.birthMonth}/" +
                "${facebookUserData.birthYear} ")

            userData.day = facebookUserData.birthDay.toInt()
            userData.month = facebookUserData.birthMonth.toInt()
            userData.year = facebookUserData.birthYear.toInt()
        }

        // Overwrites whatever the user has already typed in these fields.
        inputName.setText(facebookUserData.firstName)
        inputLastName.setText(facebookUserData.lastName)
        inputEmail.setText(facebookUserData.email)

        val foundCountryId = findCountryId(facebookUserData.countryName)

        // If the country list has not arrived yet, findCountryId returns -1 and the country and
        // city stay as they are.
        if (foundCountryId >= 0) {

            inputCountry.text = facebookUserData.countryName

            // Updates the existing selection in place. A new one is created only if none exists.
            selectedCountry?.let {
                it.countryID = foundCountryId
                it.name = facebookUserData.countryName
            } ?: let {
                selectedCountry = CountryDataOption(facebookUserData.countryName, foundCountryId)
            }

            // A city is looked up only for the default country. The match is applied by
            // FacebookCitySearchCallback.
            if (facebookUserData.countryName == DEFAULT_COUNTRY) {
                CitySearchManager(FacebookCitySearchCallback(facebookUserData, this)).search(facebookUserData.cityName)
            }
        }

        if (facebookUserData.avatarURL.isNotEmpty()) {

            // Fetches the avatar as a 300x300 center-cropped bitmap, saves it as UserImage.jpg,
            // and loads it as the chosen profile image.
            Glide.with(activity!!)
                .asBitmap().
                load(facebookUserData.avatarURL).
                override(300, 300).
                centerCrop().
                into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, glideAnimation: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {

                    resource?.let {

                        val imageUri = saveBitmapToFile(resource, "UserImage")

                        imageUri?.let {
                            loadUserImage(imageUri)
                        }
                    }
                }

                // Nothing keeps the bitmap, so there is nothing to release here.
                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
                }
            })
        }
    }

    /**
     * Turned off when the request starts and back on when its result arrives.
     */
    private fun setFieldsClickable(value: Boolean) {
        inputName.setClickable(value)
        inputCity.setClickable(value)
        inputDay.setClickable(value)
        inputEmail.setClickable(value)
        inputCheckPassword.setClickable(value)
        inputCountry.setClickable(value)
        inputLastName.setClickable(value)
    }

    /**
     * On failure, a new thread sleeps RETRY_DELAY_MS and fetches again. This repeats until a fetch
     * succeeds or a callback finds the fragment no longer added.
     */
    private fun loadCountries() {

        LoginManager.requestCountries(object : LoginManager.LoginCallback {

            override fun onRequestResult(code: ApiCode, data: Any?) {

                // This check is what ends the retry chain once the fragment is detached.
                if (!isAdded)
                    return

                if (code === ApiCode.NO_ERROR) {
                    countries = data as ArrayList<DataOption>

                } else {
                    Thread {
                        Thread.sleep(RETRY_DELAY_MS)
                        loadCountries()
                    }.start()
                }
            }
        })
    }

    /**
     * A null text counts as not empty.
     */
    private fun isInputEmpty(text: CustomInputText) = text.getText()?.isEmpty() ?: false

    /**
     * Runs every check without stopping early, so all bad fields get marked. errorText ends with
     * the message of the last failing check, in the order date, name, email, password, city,
     * country. Each passing check copies its value into userData, and a failing check leaves the
     * previous value there.
     */
    fun validateForm(): Boolean {

        var result = true

        // A part still at 0 means no date has been chosen.
        if (userData.day != 0 && userData.month != 0 && userData.year != 0) {

            inputDay.setValidInput(true)
        } else {

            inputDay.setValidInput(false)
            errorText.text = resources.getString(ApiCode.INVALID_DATE.resource)
            errorText.visibility = View.VISIBLE
            result = false
        }

        if (inputName.isCurrentTextValid() && inputLastName.isCurrentTextValid()) {
            // Joined with one space, so first "A" and last "B" become "A B".
            userData.name = "${inputName.getText()} ${inputLastName.getText()}"
        } else {
            inputName.setValidInput(inputName.isCurrentTextValid())
            inputLastName.setValidInput(inputLastName.isCurrentTextValid())
            errorText.text = resources.getString(ApiCode.INVALID_NAME.resource)
            errorText.visibility = View.VISIBLE
            result = false
        }

        if (!inputEmail.isCurrentTextValid()) {
            errorText.text = resources.getString(ApiCode.INVALID_EMAIL.resource)
            errorText.visibility = View.VISIBLE
            inputEmail.setValidInput(false)
            result = false
        } else {
            userData.email = inputEmail.getText().toString()
        }

        // null means both passwords pass their pattern and match. A mismatch gives the
        // confirmation message, and a pattern failure in either field gives invalid_password.
        val passwordError: Int? = if (inputPassword.isCurrentTextValid() && inputCheckPassword.isCurrentTextValid()) {
            val password = inputPassword.getText().toString()
            if (password == inputCheckPassword.getText().toString()) {
                userData.password = password
                null
            } else {
                ApiCode.INVALID_PASSWORD_CONFIRMATION.resource
            }
        } else {
            R.string.invalid_password
        }

        if (passwordError != null) {
            errorText.text = resources.getString(passwordError)
            errorText.visibility = View.VISIBLE
            inputPassword.setValidInput(false)
            inputCheckPassword.setValidInput(false)
            result = false
        }

        // The city is dropped when the country is not the default or the city row is hidden. It is
        // required only when both hold.
        if (inputCountry.text.toString() != DEFAULT_COUNTRY || inputCity.visibility != View.VISIBLE) {
            userData.cityID = null

        } else if (inputCity.text.isNullOrEmpty()) {
            ViewUtils.setValid(inputCity, false)
            errorText.text = resources.getString(ApiCode.INVALID_CITY.resource)
            errorText.visibility = View.VISIBLE
            result = false

        } else {
            ViewUtils.setValid(inputCity, true)
            // Non-empty city text without a selectedCity leaves any earlier cityID in place.
            if (selectedCity != null) {
                userData.cityID = selectedCity!!.id
            }
        }

        // The country is invalid only while the field still shows the select_country prompt.
        if (inputCountry.text.toString() == getString(R.string.select_country)) {
            ViewUtils.setValid(inputCountry, false)
            result = false
        } else {
            ViewUtils.setValid(inputCountry, true)
            if (selectedCountry != null) {
                userData.countryID = selectedCountry!!.countryID
            }
        }

        // The image is copied only when one was chosen; otherwise userData keeps whatever it held.
        selectedImageUri?.let {
            userData.imageURI = it
        }

        return result
    }

    /**
     * Called from the city picker. The cast fails if a non-city option is passed.
     */
    override fun onOptionChosen(data: DataOption) {

        selectedCity = data as CityData
        inputCity.text = data.text
    }

    /**
     * Also shows the city row for the default country and hides it otherwise, which validateForm
     * relies on.
     */
    override fun onOptionPicked(data: DataOption) {

        selectedCountry = data as CountryDataOption
        inputCountry.text = data.text
        cityContainer.visibility = if (data.text == DEFAULT_COUNTRY) View.VISIBLE else View.GONE
    }

    /**
     * Applies the first search result whose name exactly equals the Facebook city name. A null
     * result, an error code or no match leaves the city untouched.
     */
    class FacebookCitySearchCallback(private val facebookUser: FacebookUserData,
                                     private val fragment: SignUpFragment
    ) : CitySearchManager.SearchListener {

        override fun onCitySearchResult(result: ArrayList<CityData>?, error: ApiCode?) {

            result?.let {

                if (error !== ApiCode.NO_ERROR) {
                    return
                }

                for (city in it) {

                    if (city.name != facebookUser.cityName) {
                        continue
                    }

                    fragment.inputCity.text = facebookUser.cityName

                    // Updates the existing selection in place, or creates one with the result's
                    // id.
                    fragment.selectedCity?.let { data ->
                        data.name = facebookUser.cityName
                        data.id = city.id
                    } ?: let {
                        fragment.selectedCity = CityData(city.id, facebookUser.cityName)
                    }

                    return
                }
            }
        }
    }
}
