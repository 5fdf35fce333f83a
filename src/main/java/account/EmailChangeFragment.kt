package account

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.auth.BackgroundFactory
import app.auth.UserAuthNetwork
import app.auth.Validator
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R

class EmailChangeFragment : StatusBarFragment() {
	lateinit var topBar: CustomTopBar
	lateinit var email: CustomInputText
	lateinit var saveButton: CustomLoadButton
	lateinit var errorText: TextView

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Inflate the layout for this fragment
		val view = inflater.inflate(R.layout.fragment_change_email, container, false)
		val buttonRadius = resources.getDimensionPixelSize(R.dimen.button_corner_radius).toFloat()

		topBar = view.findViewById(R.id.top_bar)
		email = view.findViewById(R.id.email)
		errorText = view.findViewById(R.id.error)
		// INVISIBLE rather than GONE keeps the error line's space, so showing it later does not
		// shift the layout.
		errorText.visibility = View.INVISIBLE
		saveButton = view.findViewById(R.id.finalize)
		saveButton.setBackground(BackgroundFactory.createBackground(
			AppConfig.getInstance().iconSpec!!.labelRes,
			AppConfig.getInstance().iconSpec!!.hintRes,
			buttonRadius
		))
		// Set up email field
		email.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.EMAIL))

		// iconSpec!! throws if no theme is set; a null iconTint or backgroundTint falls back to
		// hintRes or labelRes.
		setStatusBarColor(AppConfig.getInstance().iconSpec!!.iconTint ?: AppConfig.getInstance().iconSpec!!.hintRes)
		topBar.setBarColor(AppConfig.getInstance().iconSpec!!.backgroundTint ?: AppConfig.getInstance().iconSpec!!.labelRes)
		topBar.setLeftButtonClickListener { popBackStackOrFinish() }

		//Set Keyboard listeners
		fun onKeyDown(keyCode: Int): Boolean {
			// With back-stack entries, back calls popBackStack() and returns false, leaving the event
			// unconsumed; with an empty stack it is consumed. Other keys are never consumed.
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				// Throws if the fragment is no longer attached.
				val manager = fragmentManager!!

				if (manager.backStackEntryCount > 0) {
					manager.popBackStack()
				} else {
					return true
				}
			}

			return false
		}

		view.setOnKeyListener { _, keyCode, event -> event.action == KeyEvent.ACTION_UP && onKeyDown(keyCode) }


		// Set up button behavior
		saveButton.setOnClickListener {
			// Read once, so both branches below agree on the same readiness value.
			val isReady = isActivityReady()
			when {
				// validateEmail runs only when ready and shows its own error. If ready but
				// invalid, neither branch matches.
				isReady && validateEmail() -> {
					saveButton.setLoadAnimation(true)

					UserAuthNetwork.getInstance().recoverPassword(
						email.text.toString(),
						object : UserAuthNetwork.ApiCodeCallback {
							override fun onResult(code: ApiCode) {
								// Runs before the isAdded check, so the spinner stops for every
								// result code.
								saveButton.setLoadAnimation(false)

								if(isAdded){
									when(code) {
										ApiCode.NO_ERROR -> {
											activity?.runOnUiThread {
												Toast.makeText(
													activity,
													resources.getText(R.string.email_changed),
													Toast.LENGTH_SHORT
												).show()
											}

											listener?.onAccountChanged()
											// finish activity
											popBackStackOrFinish()
											return  // <-- should not reach below statements
										}
										// Marks the field, then falls through to the shared error
										// display below.
										ApiCode.INVALID_EMAIL -> email.setValidInput(false)
										else -> {}
									}

									// Reached for every code except NO_ERROR.
									activity?.runOnUiThread {
										errorText.text = resources.getText(code.resource)
										errorText.visibility = View.VISIBLE
									}
								}
							}
						}
					)
				}
				!isReady && isAdded -> {
					errorText.text = resources.getString(R.string.not_ready_error)
					errorText.visibility = View.VISIBLE

				}
			}
		}

		return view
	}

//	Input handling
	fun validateEmail(): Boolean {
		var ret = true
		// Clears any earlier error on each tap before rechecking.
		errorText.visibility = View.INVISIBLE // reset error

		if (!email.isCurrentTextValid()) {
			errorText.text = resources.getText(ApiCode.INVALID_EMAIL.resource)
			// show error
			errorText.visibility = View.VISIBLE

			email.setValidInput(false)
			ret = false
		}

		return ret
	}
}
