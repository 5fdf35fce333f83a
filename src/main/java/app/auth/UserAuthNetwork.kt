/*
 * Forwards each authentication request to GraphQLAPI and turns the untyped payload that comes back
 * into typed callbacks for the caller. Each public method wraps the caller's callback in a private
 * listener made for that request and passes both on. When GraphQLAPI answers, the listener casts
 * the payload to the expected type and calls one callback method. The only shared state is the
 * stored instance behind getInstance, plus the user that LoginManager.updateUser receives after a
 * successful update.
 */
package app.auth

import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.GraphQLAPI
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.FacebookUserData
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.UserData

import java.util.ArrayList

import app.input.SocialProvider
import com.facebook.AccessToken

class UserAuthNetwork {

    companion object {
        private var instance: UserAuthNetwork? = null
        /**
         * Returns the stored instance if there is one; otherwise it constructs one, and the init
         * block stores it, so the first call creates the object and later calls reuse it.
         */
        fun getInstance() = instance ?: UserAuthNetwork()
    }

    // Each newly created instance becomes the shared one
    init {
        instance = this
    }

    interface ApiCodeCallback {
        fun onResult(code: ApiCode)
    }

    /**
     * One interface serves three requests, and each request calls only one of its methods:
     * getUserData uses onUserData, loginWithEmail and sendExternalTokenToAPI use onToken, and
     * getCountriesList uses onCountriesList.
     */
    interface UserDataCallback {
        fun onUserData(code: ApiCode, data: UserData?)
        fun onToken(code: ApiCode, data: String)
        fun onCountriesList(code: ApiCode, data: ArrayList<CountryDataOption>)
    }

    interface FacebookUserCallback {
        fun onResult(code: ApiCode, data: FacebookUserData?)
    }

    /**
     * The result is delivered only through the callback, never as a return value, and the listener
     * class chosen here decides which callback method fires.
     */
    fun getCountriesList(onComplete: UserDataCallback) {
        GraphQLAPI.getCountriesList(CountriesListListener(onComplete))
    }
    fun loginWithEmail(email: String, password: String, onComplete: UserDataCallback) {
        GraphQLAPI.loginWithEmail(email, password, LoginWithEmailListener(onComplete))
    }
    fun getUserData(onComplete: UserDataCallback) {
        GraphQLAPI.getUserData(UserDataListener(onComplete))
    }
    fun sendExternalTokenToAPI(token: String, provider: SocialProvider, onComplete: UserDataCallback) {
        GraphQLAPI.sendExternalTokenToAPI(token, provider, ExternalTokenListener(onComplete))
    }
    fun getFacebookUserData(acessToken: AccessToken, onComplete: FacebookUserCallback) {
        GraphQLAPI.getFacebookUserData(acessToken, FacebookUserDataListener(onComplete))
    }
    fun recoverPassword(email: String, onComplete: ApiCodeCallback) {
        GraphQLAPI.recoverPassword(email, RecoverPasswordListener(onComplete))
    }
    fun resendEmailConfirmation(onComplete: ApiCodeCallback) {
        GraphQLAPI.resendEmailConfirmation(ResendConfirmationListener(onComplete))
    }
    fun cancelEmailConfirmation(onComplete: ApiCodeCallback) {
        GraphQLAPI.cancelEmailConfirmation(CancelEmailConfirmationListener(onComplete))
    }
    fun updateUserData(userData: SignUpData, onComplete: ApiCodeCallback) {
        GraphQLAPI.updateUserData(userData, UpdateUserDataListener(onComplete))
    }
    fun removeAccount(password: String, onComplete: ApiCodeCallback) {
        GraphQLAPI.removeAccount(password, RemoveAccountListener(onComplete))
    }
    /**
     * oldPassword may be null and is passed through unchanged, since no check is made in this
     * class.
     */
    fun changePassword(oldPassword: String?, newPassword: String, onComplete: ApiCodeCallback) {
        GraphQLAPI.changePassword(oldPassword, newPassword, ChangePasswordListener(onComplete))
    }

    private class UserDataListener(private val onComplete: UserDataCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, user: Any) {
            // INTERNAL_ERROR and CONNECT_ERROR give null, and so does any other code whose
            // payload is not a UserData.
            if (code != ApiCode.INTERNAL_ERROR && code != ApiCode.CONNECT_ERROR)
                onComplete.onUserData(code, user as? UserData)
            else
                onComplete.onUserData(code, null)
        }
    }
    private class ExternalTokenListener(private val onComplete: UserDataCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, token: Any) {
            // The cast runs whatever the code is, so the payload must be a String even when the
            // request fails, or a ClassCastException is thrown.
            onComplete.onToken(code, token as String)
        }
    }
    private class LoginWithEmailListener(private val onComplete: UserDataCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, token: Any) {
            onComplete.onToken(code, token as String)
        }
    }
    private class FacebookUserDataListener(private val onComplete: FacebookUserCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, user: Any) {
            // Unlike UserDataListener, no code is checked here, so the payload is cast to
            // FacebookUserData for every outcome.
            onComplete.onResult(code, user as FacebookUserData)
        }
    }
    private class CountriesListListener(private val onComplete: UserDataCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            // Because of type erasure, this cast checks only that the payload is an ArrayList; the
            // element type is not verified at this point.
            onComplete.onCountriesList(code, data as ArrayList<CountryDataOption>)
        }
    }
    /**
     * This listener and the ones that follow drop the payload and pass only the code, except
     * UpdateUserDataListener.
     */
    private class RecoverPasswordListener(private val onComplete: ApiCodeCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            onComplete.onResult(code)
        }
    }
    private class ResendConfirmationListener(private val onComplete: ApiCodeCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            onComplete.onResult(code)
        }
    }
    private class CancelEmailConfirmationListener(private val onComplete: ApiCodeCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            onComplete.onResult(code)
        }
    }
    private class UpdateUserDataListener(private val onComplete: ApiCodeCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            // The stored user is replaced only on NO_ERROR, and before the caller is notified, so
            // updateUser has already run when onResult is called; any other code leaves
            // LoginManager untouched.
            if (code == ApiCode.NO_ERROR)
                LoginManager.updateUser(data as UserData)
            onComplete.onResult(code)
        }
    }
    private class RemoveAccountListener(private val onComplete: ApiCodeCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            onComplete.onResult(code)
        }
    }
    private class ChangePasswordListener(private val onComplete: ApiCodeCallback) : GraphQLAPI.GraphQLAPIInterface {
        override fun onRequestResult(code: ApiCode, data: Any) {
            onComplete.onResult(code)
        }
    }
}
