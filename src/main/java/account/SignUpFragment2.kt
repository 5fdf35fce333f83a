/*
 * A sign-up screen that collects a name, birth date, password, country and city, then sends them
 * to the backend with UserAuthNetwork.updateUserData. While the screen is built, it starts
 * fetching the country list and refills the fields from any user saved in AppConfig. Date, country
 * and city values come only from a date dialog and two child picker fragments. They are gathered
 * in the shared userData object and in selectedCountry and selectedCity. validateInputs copies the
 * checked values into userData right before the update request, and the result code then decides
 * whether the screen closes or marks a field.
 */
package account

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import app.auth.AuthNotifier
import app.auth.BackgroundFactory
import app.auth.DataOption
import app.auth.LoginManager
import app.auth.PasswordVisibilityToggle
import app.auth.UserAuthNetwork
import app.auth.Validator
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R
import ui.ViewUtils
import java.util.Calendar
import java.util.Date

/**
 * Acts as the listener for both pickers: OptionsFragment reports a country through onOptionPicked
 * and CitySearchFragment reports a city through onOptionChosen.
 */
class SignUpFragment2 : StatusBarFragment(), OptionsFragment.OptionListener, CitySearchFragment.OptionListener {

    lateinit var error: TextView
    lateinit var finalizeButton: CustomLoadButton
    /**
     * Stays null until a country fetch succeeds, either from loadCountries or from the fetch that
     * openCountryPicker starts.
     */
    var countries: ArrayList<DataOption>? = null
    lateinit var inputName: CustomInputText
    lateinit var inputPassword: CustomInputText
    lateinit var inputCountry: TextView
    lateinit var inputCity: TextView
    lateinit var cityContainer: View
    lateinit var inputDay: CustomInputText
    lateinit var topBar: CustomTopBar
    /**
     * Holds the form values the update request sends. Here month is one-based (August is 8),
     * unlike Calendar and DatePickerDialog.
     */
    lateinit var userData: SignUpData

    /**
     * Picker choices are kept here and copied into userData only when validateInputs passes that
     * check, so a pick alone does not change userData.
     */
    private var selectedCountry: CountryDataOption? = null
    private var selectedCity: CityData? = null

    private val retryDelayMs = 5000L
    /**
     * Each picker fragment is created once and reused, so reopening it only shows it again rather
     * than adding it a second time.
     */
    private var countryOptionsFragment = OptionsFragment()
    private var cityOptionsFragment = CitySearchFragment()
    /**
     * Compared with the displayed country text, not with an ID, to decide whether a city is asked
     * for.
     */
    private val defaultCountry = "Brasil"

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mainView = inflater.inflate(R.layout.fragment_signup, container, false)

        AuthNotifier.openPersonal()

        // fetch country list
        loadCountries()

        // create user data instance
        userData = SignUpData()

        // create buttonBackground
        val buttonBackground = BackgroundFactory.create(
                AppConfig.getInstance().iconSpec!!.labelRes,
                AppConfig.getInstance().iconSpec!!.hintRes,
                resources.getDimensionPixelSize(R.dimen.button_corner_radius).toFloat()
        )

        // get views
        inputName = mainView.findViewById(R.id.name)
        inputPassword = mainView.findViewById(R.id.password)
        inputCity = mainView.findViewById<TextView>(R.id.city)
                .apply {
                    ViewUtils.setupInput(this)
                }
        cityContainer = mainView.findViewById(R.id.city_selector_container)
        inputCountry = mainView.findViewById<TextView>(R.id.country)
                .apply {
                    ViewUtils.setupInput(this)
                }
        error = mainView.findViewById<TextView>(R.id.error).apply {
            visibility = View.INVISIBLE
        }
        topBar = mainView.findViewById(R.id.top_bar)
        // Falls back to hintRes when no backgroundTint is set, and the top bar below falls back to
        // labelRes when no backgroundTint is set.
        setStatusBarColor(
                if (AppConfig.getInstance().iconSpec!!.backgroundTint != null) AppConfig.getInstance().iconSpec!!.backgroundTint!!
                else AppConfig.getInstance().iconSpec!!.hintRes
        )
        topBar.setBarColor(
                if (AppConfig.getInstance().iconSpec!!.backgroundTint != null) AppConfig.getInstance().iconSpec!!.backgroundTint!!
                else AppConfig.getInstance().iconSpec!!.labelRes
        )
        topBar.setLeftButtonClickListener { onBackClick() }
        inputDay = mainView.findViewById(R.id.day)

        finalizeButton = mainView.findViewById<CustomLoadButton>(R.id.finalize).apply {
            background = buttonBackground
        }

        // define the order in which to act on continue event
        inputName.setNextEditTextToSelect(inputDay)
        inputDay.setNextEditTextToSelect(inputPassword)

        // the color state list is created but never applied
        val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
                AppConfig.getInstance().iconSpec!!.labelRes,
                ContextCompat.getColor(context!!, R.color.accent)
        )
        ColorStateList(states, colors)


        // set date picker listener
        val calendar = Calendar.getInstance()
        // DatePickerDialog reports a zero-based month, so picking 2 August 1999 gives month 7 and
        // setDate stores 8.
        val date = DatePickerDialog.OnDateSetListener { picker, year, month, day ->
            calendar[Calendar.YEAR] = year
            calendar[Calendar.MONTH] = month
            calendar[Calendar.DAY_OF_MONTH] = day
            setDate(day, month + 1, year)
        }

        // set views listeners
        inputDay.inputType = InputType.TYPE_NULL
        inputCountry.inputType = InputType.TYPE_NULL
        inputCity.inputType = InputType.TYPE_NULL

        // The city field opens cityOptionsFragment (a CitySearchFragment) and the country field opens
        // countryOptionsFragment (an OptionsFragment fed with countries). Their choices come back through
        // onOptionChosen and onOptionPicked.
        inputCity.setOnClickListener { openCitySearch(it) }
        inputCountry.setOnClickListener { openCountryPicker(it) }
        inputDay.setOnClickListener { showDatePicker(date, it) }
        finalizeButton.setOnClickListener { onFinalizeClick(it) }
        inputPassword.setOnTouchListener(PasswordVisibilityToggle())

        // Set up inputs patterns
        inputName.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.DEFAULT))
        inputDay.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.DEFAULT))

        // restore data from app config if possible
        val savedUser = AppConfig.getInstance().userData
        // Only the country, city, name and birth date are restored; the password field starts
        // empty and must be typed again.
        if (savedUser != null) {

            // set selected country
            selectedCountry = CountryDataOption(
                    savedUser.countryName
                    , savedUser.countryID
            )

            // set country input
            inputCountry.text = savedUser.countryName

            // set city input (only for Brazil)
            inputCity.text =
                    if (savedUser.countryName == defaultCountry &&
                            !savedUser.cityName.isNullOrEmpty())
                        String.format("%s / %s",
                                savedUser.cityName,
                                savedUser.stateInitials)
                    else ""

            // set name input
            inputName.setText(savedUser.name)

            // create persistent data object
            userData.cityID = savedUser.cityID
            userData.countryID = savedUser.countryID
            userData.name = savedUser.name

            // set day, month and year to input
            // gmt-> 1999-08-02T00:00:000
            val dateAndHourSpl = savedUser.birth.split("T")
            // Tracing the format above, "1999-08-02T00:00:000" splits into "1999-08-02" and then
            // into 1999, 08 and 02. That gives day 2, month 8 and year 1999, shown as
            // "02/08/1999". A birth value without "T", or with fewer than three date parts, leaves
            // the date at zero, so validation asks for it. A non-numeric part makes toInt throw.
            if (dateAndHourSpl.size > 1) {
                val dateSpl = dateAndHourSpl[0].split("-")
                if (dateSpl.size == 3) {
                    userData.day = dateSpl[2].toInt()
                    userData.month = dateSpl[1].toInt()
                    userData.year = dateSpl[0].toInt()
                    inputDay.setText(String.format("%02d/%02d/%d",
                            userData.day, userData.month, userData.year))
                }
            }
        }

        return mainView
    }

    fun showDatePicker(date: DatePickerDialog.OnDateSetListener?, view: View?) {
        // userData.month is one-based while DatePickerDialog expects zero-based, hence the - 1.
        // The dialog opens on the date userData holds, or on today while it holds none.
        val shown = Calendar.getInstance().apply { if (userData.year != 0) set(userData.year, userData.month - 1, userData.day) }
        val datePickerDialog = DatePickerDialog(activity!!, android.R.style.Theme_Holo_Light_Dialog_MinWidth, date, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH))
        // Clears the window background so only the Holo dialog content is drawn.
        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        datePickerDialog.datePicker.maxDate = Date().time // prevent future date selection
        datePickerDialog.show()
    }

    /**
     * Order matters here. With no connection, the || short-circuits and validateInputs never runs,
     * so field marks and userData stay as they were. Otherwise validateInputs both checks the
     * fields and writes their values into userData before that object is sent.
     */
    private fun onFinalizeClick(view: View) {

        // stop if there is no connection or the inputs are invalid
        val hasConnection = isActivityReady()
        if (!hasConnection || !validateInputs()) {
            if (!hasConnection && isAdded) {
                error.text = resources.getString(R.string.no_connection)
                error.visibility = View.VISIBLE
            }
            return
        }

        // set load animation to the button and set it unclickable
        finalizeButton.setLoadAnimation(true)
        // The inputs stop taking taps while the request is running, and onResult turns them back
        // on.
        setFieldsClickable(false)

        // make changes in backend
        UserAuthNetwork.getInstance().updateUserData(userData, object : UserAuthNetwork.ApiCodeCallback {
            // A result that arrives after the fragment is detached is dropped. Otherwise, UI
            // changes are posted to the activity's UI thread through runOnUiThread.
            override fun onResult(code: ApiCode) {

                // do nothing in case this fragment is not added anymore
                if (!isAdded) {
                    return
                }

                finalizeButton.setLoadAnimation(false)
                // The inputs take taps again, so a refused form can be mended.
                activity?.runOnUiThread { setFieldsClickable(true) }
                activity?.runOnUiThread { handleResult(code, this@SignUpFragment2) }
            }

            private fun showNameError(code: ApiCode, fragment: SignUpFragment2) {
                inputName.setValidInput(false)
                error.text = fragment.resources.getString(code.resource)
                error.visibility = View.VISIBLE
            }

            private fun showPasswordError(code: ApiCode, fragment: SignUpFragment2) {
                inputPassword.setValidInput(false)
                error.text = fragment.resources.getString(code.resource)
                error.visibility = View.VISIBLE
            }

            private fun showUnauthorized(code: ApiCode, fragment: SignUpFragment2) {
                inputPassword.setValidInput(false)
                error.text = fragment.resources.getString(code.resource)
                error.visibility = View.VISIBLE
            }

            // On success, shows a toast, leaves the screen and then notifies the listener. Known
            // error codes mark the matching field (UNAUTHORIZED marks the password). Every failure
            // shows the message resource carried by the ApiCode.
            private fun handleResult(code: ApiCode, fragment: SignUpFragment2) {
                when (code) {
                    ApiCode.NO_ERROR -> {
                        Toast.makeText(fragment.activity, fragment.resources.getText(R.string.success),
                                Toast.LENGTH_SHORT).show()
                        fragment.popBackStackOrFinish()
                        fragment.listener?.onUserDataUpdated()
                    }
                    ApiCode.INVALID_NAME -> fragment.activity?.runOnUiThread { showNameError(code, fragment) }
                    ApiCode.INVALID_PASSWORD -> fragment.activity?.runOnUiThread { showPasswordError(code, fragment) }
                    ApiCode.UNAUTHORIZED -> fragment.activity?.runOnUiThread { showUnauthorized(code, fragment) }
                    else -> {
                        error.text = resources.getString(code.resource)
                        error.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun onBackClick() {
        popBackStackOrFinish()
    }

    /**
     * The picker is added to fragment_container on the first open only and shown on every open.
     * The transaction is put on the back stack under this fragment's tag, so Back reverses it.
     */
    private fun openCitySearch(view: View) {
        cityOptionsFragment.setListener(this)
        fragmentManager!!.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            if (!cityOptionsFragment.isAdded) {
                add(R.id.fragment_container, cityOptionsFragment)
            }
            show(cityOptionsFragment)
            addToBackStack(tag)
            commit()
        }
    }

    /**
     * When no countries are loaded yet, a tap only starts a fetch and returns without opening
     * anything. The user has to tap again once the list has arrived, and a failed fetch here is
     * not retried.
     */
    private fun openCountryPicker(view: View) {

        // make request and update countries if we didn't do it yet
        if (countries == null || countries!!.size <= 0) {
            LoginManager.requestCountries(object : LoginManager.LoginCallback {
                override fun onRequestResult(code: ApiCode, result: Any?) {
                    if (code == ApiCode.NO_ERROR) {
                        countries = result as ArrayList<DataOption>
                    }
                }
            })
            return
        }

        // set the fragment listener and open it
        countryOptionsFragment.options = countries!!
        countryOptionsFragment.setListener(this)
        fragmentManager!!.beginTransaction().apply {
            if (!countryOptionsFragment.isAdded) {
                add(R.id.fragment_container, countryOptionsFragment)
            }
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            show(countryOptionsFragment)
            addToBackStack(tag)
            commit()
        }
    }

    /**
     * On success the result is cast to ArrayList<DataOption> and stored in countries, which
     * openCountryPicker reads.
     */
    fun loadCountries() {
        LoginManager.requestCountries(object : LoginManager.LoginCallback {
            override fun onRequestResult(code: ApiCode, result: Any?) {
                // On failure a new background thread sleeps retryDelayMs (5 s) and fetches again.
                // This repeats until a fetch succeeds or the screen has been left.
                if (code === ApiCode.NO_ERROR) {
                    countries = result as ArrayList<DataOption>
                } else if (isAdded) {
                    Thread(Runnable {
                        Thread.sleep(retryDelayMs)
                        loadCountries()
                    }).start()
                }
            }
        })
    }

    /**
     * Used to block taps during the update request and to turn them back on once a result arrives.
     */
    private fun setFieldsClickable(clickable: Boolean) {
        inputName.isClickable = clickable
        inputCity.isClickable = clickable
        inputDay.isClickable = clickable
        inputCountry.isClickable = clickable
    }

    /**
     * Receives a one-based month. The text is written as "2 / 8 / 1999 ", which differs from the
     * "02/08/1999" layout used when a saved user is restored.
     */
    private fun setDate(day: Int, month: Int, year: Int) {
        userData.day = day
        userData.month = month
        userData.year = year
        inputDay.setText("$day / $month / $year ")
    }

    /**
     * Every check runs even after one fails, so several fields can be marked at once. The error
     * text ends up showing the last failing message in the order date, name, password, city. For
     * example, a missing date and an empty password show the password message. A bad country marks
     * its field but sets no text.
     */
    private fun validateInputs(): Boolean {
        error.visibility = View.INVISIBLE

        // validate date
        var valid = true
        // Zero in any part means no date has been picked or restored yet.
        if (userData.day == 0 || userData.month == 0 || userData.year == 0) {
            inputDay.setValidInput(false)
            error.text = resources.getString(ApiCode.INVALID_DATE.resource)
            error.visibility = View.VISIBLE
            valid = false
        } else {
            inputDay.setValidInput(true)
        }

        // validate name
        if (!inputName.isCurrentTextValid()) {
            error.text = resources.getString(ApiCode.INVALID_NAME.resource)
            error.visibility = View.VISIBLE
            // An invalid name, empty or not, is marked on the field.
            inputName.setValidInput(false)
            valid = false
        } else {
            userData.name = inputName.text.toString()
        }

        // validate password
        if (isEmpty(inputPassword)) {
            error.text = resources.getString(ApiCode.INVALID_PASSWORD.resource)
            error.visibility = View.VISIBLE
            inputPassword.setValidInput(false)
            valid = false
        } else {
            userData.password = inputPassword.text.toString()
        }

        // validate city (required only for the default country while the city selector is visible)
        if (inputCountry.text.toString() == defaultCountry && inputCity.visibility == View.VISIBLE) {
            if (inputCity.text.isNullOrEmpty()) {
                ViewUtils.setValidInput(inputCity, false)
                error.text = resources.getString(ApiCode.INVALID_CITY.resource)
                error.visibility = View.VISIBLE
                valid = false
            } else {
                ViewUtils.setValidInput(inputCity, true)
                // With no city picked in this session, the cityID restored from the saved user is
                // kept.
                if (selectedCity != null) {
                    userData.cityID = selectedCity!!.id
                }
            }
        } else {
            userData.cityID = null // no city otherwise
        }

        // validate country
        if (inputCountry.text == getString(R.string.select_country)) {
            ViewUtils.setValidInput(inputCountry, false)
            valid = false
        } else {
            // With no picker choice, the countryID set during restore stays in userData.
            if (selectedCountry != null) {
                userData.countryID = selectedCountry!!.countryID
            }
        }
        return valid
    }

    /**
     * The cast throws a ClassCastException if the city picker sends anything other than a
     * CityData.
     */
    override fun onOptionChosen(data: DataOption) {
        selectedCity = data as CityData
        inputCity.text = data.text
    }

    /**
     * True only for text that is non-null and has length zero.
     */
    private fun isEmpty(input: CustomInputText): Boolean {
        return input.text != null && input.text.toString().length == 0
    }

    /**
     * Picking the default country shows the city selector, and any other country hides it. The
     * cast throws if the option is not a CountryDataOption.
     */
    override fun onOptionPicked(data: DataOption) {
        selectedCountry = data as CountryDataOption
        inputCountry.text = data.text
        if (data.text != defaultCountry) {
            cityContainer.visibility = View.GONE
        } else {
            cityContainer.visibility = View.VISIBLE
        }
    }

}
