/*
 * Builds the password change screen: three password inputs with visibility toggles, a save button
 * and an error line, coloured from the app's configured icon spec. Tapping save checks that the
 * activity is ready, runs validateForm, then sends the current and new password through
 * UserAuthNetwork.changePassword. The callback stops the button spinner. Only while the fragment
 * is still added does it show a success toast and leave the screen, or show the code's error text
 * and mark the current password invalid. errorText is shared state: validateForm hides it first,
 * and each failing check or result rewrites it.
 */
package account

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.auth.AuthNotifier
import app.auth.BackgroundFactory
import app.auth.PasswordVisibilityToggle
import app.auth.UserAuthNetwork
import app.auth.Validator
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R

class PasswordChangeFragment : StatusBarFragment() {
	lateinit var topBar: CustomTopBar
	lateinit var currentPassword: CustomInputText
	lateinit var newPassword: CustomInputText
	lateinit var checkNewPassword: CustomInputText
	lateinit var saveButton: CustomLoadButton
	lateinit var errorText: TextView

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Inflate the layout for this fragment
		val view = inflater.inflate(R.layout.fragment_change_password, container, false)

		AuthNotifier.openChangeAccount()

		topBar = view.findViewById(R.id.top_bar)
		saveButton = view.findViewById(R.id.finalize)

		currentPassword = view.findViewById(R.id.current_password)

		newPassword = view.findViewById(R.id.new_password)

		checkNewPassword = view.findViewById(R.id.check_password)

		currentPassword.setOnTouchListener(PasswordVisibilityToggle())
		newPassword.setOnTouchListener(PasswordVisibilityToggle())
		checkNewPassword.setOnTouchListener(PasswordVisibilityToggle())

		errorText = view.findViewById(R.id.error)
		errorText.visibility = View.INVISIBLE

		// Set up fields
		newPassword.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.PASSWORD))
		// Both new-password fields get the same PASSWORD pattern, so isCurrentTextValid applies
		// one rule to each; the current password is given no pattern here.
		checkNewPassword.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.PASSWORD))

		val buttonRadius = resources.getDimensionPixelSize(R.dimen.button_corner_radius).toFloat()
		// A null iconTint or backgroundTint falls back to hintRes or labelRes, and iconSpec!!
		// throws when no spec is set.
		setStatusBarColor(AppConfig.getInstance().iconSpec!!.iconTint?: AppConfig.getInstance().iconSpec!!.hintRes)
		topBar.setBarColor(AppConfig.getInstance().iconSpec!!.backgroundTint?: AppConfig.getInstance().iconSpec!!.labelRes)
		saveButton.setBackgroundColor(AppConfig.getInstance().iconSpec!!.labelRes)
		topBar.setLeftButtonClickListener { popBackStackOrFinish() }
		saveButton.setBackground(BackgroundFactory.createBackground(
			AppConfig.getInstance().iconSpec!!.labelRes,
			AppConfig.getInstance().iconSpec!!.hintRes,
			buttonRadius)
		)

		// If the back stack has entries, back calls popBackStack() and returns false, so the event is not
		// consumed. An empty stack consumes it. Other keys are never consumed.
		view.setOnKeyListener { _, keyCode, event ->
			if(keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
				// fragmentManager!! throws if the fragment is detached when the key event arrives.
				val manager = fragmentManager!!

				if (manager.backStackEntryCount > 0) {
					manager.popBackStack()
				} else {
					return@setOnKeyListener true
				}
			}

			false
		}

		saveButton.setOnClickListener {
			val isReady = isActivityReady()
			when {
				// Because && short-circuits, validateForm runs only when the activity is ready;
				// when it fails, no request is sent and its own error text stays visible.
				isReady && validateForm() -> {
					// Holds whenever validateForm returned true, since it tests the same pattern
					// validity and text equality.
					if (checkNewPassword.isCurrentTextValid() && newPassword.isCurrentTextValid() && checkNewPassword.text.toString() == newPassword.text.toString()) {
						saveButton.setLoadAnimation(true)

						UserAuthNetwork.getInstance().changePassword(
							currentPassword.text.toString(),
							newPassword.text.toString(),
							object : UserAuthNetwork.ApiCodeCallback {
								override fun onResult(code: ApiCode) {
									// Stopped before the isAdded check, so the spinner ends whatever
									// the result.
									saveButton.setLoadAnimation(false)

									// resources and activity need an attached fragment, so a
									// result that arrives after the screen has gone only stops the
									// spinner.
									if(isAdded) {
										when (code) {
											ApiCode.NO_ERROR -> {
												activity?.runOnUiThread {
													Toast.makeText(
														activity,
														resources.getText(R.string.password_changed),
														Toast.LENGTH_SHORT
													).show()
												}
												// Go back
												popBackStackOrFinish()
											}
											else -> {
												// Any code other than NO_ERROR shows its own
												// resource text and flags the current password
												// field, whatever field the code concerns.
												activity?.runOnUiThread {
													errorText.text = resources.getText(code.resource)
													errorText.visibility = View.VISIBLE
													currentPassword.setValidInput(false)
												}
											}
										}
									}
								}
							}
						)
					}
				}
				// When the activity is ready but the input is invalid, no branch matches and
				// nothing more happens; when it is not ready and the fragment is detached, nothing
				// happens either.
				!isReady && isAdded -> {
					errorText.text = resources.getString(R.string.not_ready_error)
					errorText.visibility = View.VISIBLE
				}
			}
		}

		return view
	}

//	Input handling
	fun validateForm(): Boolean {
		// All checks run, so every bad field is flagged, and errorText keeps the message of the
		// last failing one. Example: if both new fields fail, INVALID_PASSWORD is shown and both
		// are flagged.
		var ret = true
		errorText.visibility = View.INVISIBLE // reset error

		// Check if the confirmation password is valid
		if (!checkNewPassword.isCurrentTextValid()) {
			errorText.text = resources.getString(ApiCode.INVALID_PASSWORD.resource)
			// show error
			errorText.visibility = View.VISIBLE

			checkNewPassword.setValidInput(false)
			ret = false
		}

		// Check if new password is valid
		if (!newPassword.isCurrentTextValid()) {
			errorText.text = resources.getString(ApiCode.INVALID_PASSWORD.resource)
			// show error
			errorText.visibility = View.VISIBLE

			newPassword.setValidInput(false)
			ret = false
		}

		// Compare passwords
		if (ret && checkNewPassword.text.toString() != newPassword.text.toString()) {
			errorText.text = resources.getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.resource)
			// show error
			errorText.visibility = View.VISIBLE

			newPassword.setValidInput(false)
			checkNewPassword.setValidInput(false)

			ret = false
		}

		return ret
	}
}
