/*
 * Hands out regex patterns for validating password, email and general text input.
 */
package app.auth

import android.util.Patterns

import java.util.regex.Pattern

class Validator {

    /**
     * Eight or more characters with no whitespace, so "abcd efgh" fails.
     */
    private val passwordRegex = "^\\S{8,}$"
    /**
     * Rejects empty or all-whitespace input such as "   ".
     */
    private val defaultRegex = "^(?!\\s*$).+"

    companion object {
        private var instance: Validator? = null
        // instance is never assigned, so each call creates a new Validator
        fun getInstance() = instance ?: Validator()
    }

    enum class InputType {
        PASSWORD,
        EMAIL,
        DEFAULT
    }

    fun getPattern(inputType: InputType): Pattern = when(inputType) {
        InputType.PASSWORD -> Pattern.compile(passwordRegex)
        InputType.EMAIL -> Patterns.EMAIL_ADDRESS
        InputType.DEFAULT -> Pattern.compile(defaultRegex)
    }
}
