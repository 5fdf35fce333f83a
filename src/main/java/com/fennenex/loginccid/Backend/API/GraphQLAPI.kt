/*
 * Wraps a GraphQL account service and the Facebook Graph API in asynchronous calls that all report
 * through one callback interface. Every GraphQL call goes through one shared Apollo client. Its
 * OkHttp interceptor adds the bearer token from LoginManager and the client identification
 * headers, and rewrites the endpoint before the request is sent. Each method builds an input
 * object, enqueues a query or mutation, and turns the outcome into an ApiCode plus a result whose
 * type depends on the method. Server errors are read from the first GraphQL error's extensions.
 * Several successful calls also raise an AuthNotifier event or rebuild a UserData from the
 * response.
 */
package com.fennenex.loginccid.Backend.API

import android.annotation.SuppressLint
import android.os.Bundle
import app.auth.AuthNotifier
import app.auth.LoginManager
import com.fennenex.loginccid.Backend.AddRegIdData
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.FacebookUserData
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.AppConfig
import app.input.ChangePasswordInput
import app.input.ClientMutationInput
import app.input.PasswordInput
import app.input.RecoverPasswordInput
import app.input.RegisterDeviceInput
import app.input.SignInInput
import app.input.SocialLoginInput
import app.input.SocialProvider
import app.input.UpdateProfileInput
import java.util.concurrent.TimeUnit
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response as ApolloResponse
import com.apollographql.apollo.exception.ApolloException
import com.facebook.AccessToken
import com.facebook.GraphRequest
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import unnamed.AddRegIdMutation
import unnamed.AuthSocialMutation
import unnamed.CancelEmailChangeMutation
import unnamed.ChangePasswordMutation
import unnamed.CountriesQuery
import unnamed.RecoverPasswordMutation
import unnamed.RemoveAccountMutation
import unnamed.ResendEmailConfirmationMutation
import unnamed.SessionTokenMutation
import unnamed.UpdateUserMutation
import unnamed.UserQuery

object GraphQLAPI {
    /**
     * Base URL given to Apollo; applyAuth still passes every request URL through
     * AppConfig.endpoint, so the URL that is finally used comes from that call.
     */
    private const val SERVER_URL = "https://id.accounts.example/api/graphql"
    /**
     * Prefixed by verifyUrl onto scheme-relative URLs, which is why it keeps its trailing colon
     * and has no slashes.
     */
    private const val HTTPS_SCHEME = "https:"
    /**
     * Used in seconds for both the connect and the read timeout, so a stalled request reaches
     * onFailure after about 30 seconds.
     */
    private const val TIMEOUT: Long = 30
    private const val HEADER_AUTHORIZATION = "Authorization"
    /**
     * Joined with the token and one space in applyAuth, so a token "abc" becomes the header value
     * "Bearer abc".
     */
    private const val HEADER_AUTHORIZATION_DATA = "Bearer"
    /**
     * Keys read from the JSON object returned by the Graph API in getFacebookUserData. They must
     * match the names listed in the fields parameter, or has() finds nothing.
     */
    private const val EMAIL = "email"
    private const val NAME = "name"
    private const val FIRST_NAME = "first_name"
    private const val LAST_NAME = "last_name"
    private const val HOMETOWN = "hometown"
    private const val BIRTHDAY = "birthday"
    private const val ID = "id"
    /**
     * Splits a Facebook hometown name into a city part before it and a country part after it.
     */
    private const val HOMETOWN_DELIMITER = ", "
    private const val FIELDS = "fields"
    /**
     * Public, unlike the other constants, so code outside this object can use the same header
     * names.
     */
    const val HEADER_SOURCE = "X-Source"
    const val HEADER_VERSION = "X-Version"
    private const val dateFormat = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * Built once, when this object is first accessed. Every query and mutation below shares this
     * client, so all of them get the timeouts and the interceptor.
     */
    private val apolloClient: ApolloClient = run {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor { chain -> applyAuth(chain) }
            .build()
        // The interceptor is on the OkHttp client handed to Apollo, so it runs for every GraphQL
        // call made through apolloClient.
        ApolloClient.builder().serverUrl(SERVER_URL)
            .okHttpClient(okHttpClient).build()
    }

    // Adds the session token and the client identification headers to every request.
    private fun applyAuth(chain: Interceptor.Chain): Response {
        // The request Apollo built. It is copied, never changed in place, because OkHttp requests
        // are immutable.
        val originalRequest = chain.request()

        val request: Request
        // With a token, the Source and Version headers are added only when both values exist.
        // Without a token, both values are read unconditionally.
        if (LoginManager.accessToken != null) {
            request = originalRequest.newBuilder()
                .header(HEADER_AUTHORIZATION, String.format("$HEADER_AUTHORIZATION_DATA %s", LoginManager.accessToken!!))
                .apply {
                    // Both values are checked together, so the request never carries only one of
                    // the two identification headers.
                    if(AppConfig.getInstance().regIdInput != null &&AppConfig.getInstance().appVersion != null){
                        header(HEADER_SOURCE, AppConfig.getInstance().regIdInput!!.app)
                        header(HEADER_VERSION, AppConfig.getInstance().appVersion!!)
                    }
                }.method(originalRequest.method(), originalRequest.body())
                .url(AppConfig.getInstance().endpoint(originalRequest.url()))
                .build()
        }else{
            // Sends the same method and body as the original. Only the headers and the URL from
            // AppConfig.endpoint differ.
            request = originalRequest.newBuilder().header(HEADER_SOURCE, AppConfig.getInstance().regIdInput!!.app)
                .header(HEADER_VERSION, AppConfig.getInstance().appVersion!!)
                .method(originalRequest.method(), originalRequest.body())
                .url(AppConfig.getInstance().endpoint(originalRequest.url()))
                .build()
        }
        // The rebuilt request goes on down the chain, and its response is handed back to Apollo
        // unchanged.
        return chain.proceed(request)
    }

    /**
     * The single result channel. The type of result depends on the method: a String (token,
     * message or empty), a list of CountryDataOption, a UserData or a FacebookUserData. Callers
     * cast it according to the method they called.
     */
    interface GraphQLAPIInterface {
        fun onRequestResult(code: ApiCode, result: Any)
    }

    /**
     * Exchanges email and password for a session token. On success the callback gets the token
     * string. Otherwise it gets the server's error code with an empty string, or INTERNAL_ERROR
     * with the exception message.
     */
    fun loginWithEmail(email: String, password: String, onComplete: GraphQLAPIInterface) {
        val auth = SignInInput.builder()
            .email(email)
            .password(password)
            .clientMutationId("")
            .build()

        // Enqueued, so the method returns at once and the result arrives later through onComplete.
        apolloClient.mutate(
            SessionTokenMutation.builder()
                .input(auth)
                .build()
        )
            .enqueue(object : ApolloCall.Callback<SessionTokenMutation.Data>() {
                override fun onFailure(e: ApolloException) {
                    onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, e.message.toString())
                }

                override fun onResponse(response: ApolloResponse<SessionTokenMutation.Data>) {
                    // Success depends only on sessionToken being present. Unlike most methods
                    // here, response.hasErrors() is not checked.
                    if (response.data != null && response.data?.sessionToken() != null) {
                        // The notifier is raised before the caller hears about the success.
                        AuthNotifier.loginWithEmail()
                        onComplete.onRequestResult(ApiCode.NO_ERROR, response.data!!.sessionToken()!!.token())
                    } else {
                        // Reached when data or sessionToken is null. The code string from the
                        // first GraphQL error is mapped to an ApiCode.
                        val errorCode = getErrorCode(response)
                        onComplete.onRequestResult(ApiCode.getApiCodeByString(errorCode), "")
                    }
                }
            })
    }

    /**
     * The result type depends on the outcome. A transport failure yields an empty list, a
     * successful response yields the filled list, and a null countries field an empty one.
     */
    fun getCountriesList(onComplete: GraphQLAPIInterface) {
        apolloClient.query(
            CountriesQuery.builder()
                .build()
        ).enqueue(object : ApolloCall.Callback<CountriesQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                // Hands back an empty list rather than the message, so callers can treat the
                // result as a list on every path.
                onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, ArrayList<CountryDataOption>())
            }

            override fun onResponse(response: ApolloResponse<CountriesQuery.Data>) {
                val countryList = response.data?.countries()
                if (countryList != null) {
                    val countries = ArrayList<CountryDataOption>()
                    // Keeps the server's order. Each country becomes one CountryDataOption built
                    // from its name and countryID.
                    for (country in countryList) {
                        countries.add(
                            CountryDataOption(
                                country.name(),
                                country.countryID()
                            )
                        )
                    }
                    onComplete.onRequestResult(ApiCode.NO_ERROR, countries)
                }else{
                    val errorCode = getErrorCode(response)
                    onComplete.onRequestResult(ApiCode.getApiCodeByString(errorCode), ArrayList<CountryDataOption>())
                }
            }
        })
    }

    /**
     * Sends a token issued by a social provider and returns the service's jwt on success. Unlike
     * loginWithEmail, no AuthNotifier event is raised here.
     */
    fun sendExternalTokenToAPI(token: String, provider: SocialProvider, onComplete: GraphQLAPIInterface) {
        val socialLoginInput = SocialLoginInput.builder()
            .token(token)
            .provider(provider)
            .clientMutationId("")
            .build()
        apolloClient.mutate(
            AuthSocialMutation.builder()
                .input(socialLoginInput)
                .build()
        )
            .enqueue(object : ApolloCall.Callback<AuthSocialMutation.AuthSocialData>() {
                override fun onFailure(e: ApolloException) {
                    onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, e.message.toString())
                }

                override fun onResponse(dataResponse: ApolloResponse<AuthSocialMutation.AuthSocialData>) {
                    // As in loginWithEmail, only the presence of authSocial decides success.
                    // GraphQL errors that come with data are not checked.
                    if (dataResponse.data != null && dataResponse.data!!.authSocial() != null) {
                        onComplete.onRequestResult(ApiCode.NO_ERROR, dataResponse.data!!.authSocial()!!.jwt())
                    } else {
                        val errorCode = getErrorCode(dataResponse)
                        onComplete.onRequestResult(ApiCode.getApiCodeByString(errorCode), "")
                    }
                }
            })
    }

    /**
     * Parses the first GraphQL error's "extensions" attribute as JSON and returns its "code". For
     * example, extensions {"code":"X"} gives "X". If errors is null, the chain yields null, its
     * toString() is "null", and JSONObject throws. An empty list, a missing code or non-JSON text
     * also throws. Every such exception ends in the INTERNAL_ERROR name.
     */
    internal fun getErrorCode(response: ApolloResponse<*>):String{
        return try{
            JSONObject(response.errors?.get(0)?.customAttributes?.get("extensions").toString()).getString("code")
        }catch (e: Exception){
            ApiCode.INTERNAL_ERROR.name
        }
    }

    /**
     * The outcome is reported as NO_ERROR with a UserData, even when the user field is null,
     * unless the response has no data: then the server's code comes with "". A failed request
     * reports INTERNAL_ERROR with the exception's message.
     */
    fun getUserData(onComplete: GraphQLAPIInterface) {
        // Fetches the signed-in user and merges the fields into the UserData held by the session
        // store.
        apolloClient.query(
            UserQuery.builder()
                .build()
        ).enqueue(object : ApolloCall.Callback<UserQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, e.message.toString())
            }

            @SuppressLint("SimpleDateFormat")
            override fun onResponse(response: ApolloResponse<UserQuery.Data>) {
                if (response.data == null) {
                    onComplete.onRequestResult(ApiCode.getApiCodeByString(getErrorCode(response)), "")
                    return
                }
                // Starts from the stored session copy when there is one, so fields the response
                // leaves null keep their stored values. Otherwise it starts from a default
                // UserData.
                var data = UserData()
                val userDataCopy = LoginManager.sessionStore.getUserData()
                if (userDataCopy != null) {
                    data = userDataCopy
                }
                // Raised for every response that has data, even when the user field turns out to
                // be null.
                AuthNotifier.getUserData()
                val result = response.data!!.user()
                if(result != null) {
                    // The comparison uses the normalised URL. A scheme-relative value would
                    // otherwise never match the stored one and would always raise
                    // updateUserImage.
                    val avatarUrl = verifyUrl(result.avatarUrl())
                    if (avatarUrl != data.avatarURL) {
                        data.updateUserImage = true
                        data.avatarURL = avatarUrl
                    }
                    // These fields are copied as returned. The stateID, city, email, verified and
                    // passwordDefined blocks below overwrite only when the server sent a non-null
                    // value.
                    data.birth = result.birthdate()
                    data.countryID = result.countryID()
                    data.countryName = result.countryName()
                    data.id = result.id()
                    data.userID = result.userID()
                    data.name = result.name()
                    data.pendingEmail = result.pendingEmail()

                    val stateID = result.stateID()
                    if(stateID != null){
                        data.stateID = stateID
                    }
                    val stateInitials = result.stateInitials()
                    if(stateInitials != null){
                        data.stateInitials= stateInitials
                    }
                    val cityID = result.cityID()
                    if(cityID != null){
                        data.cityID= cityID
                    }
                    val cityName = result.cityName()
                    if(cityName != null){
                        data.cityName= cityName
                    }

                    val email = result.email()
                    if (email != null) {
                        data.email = email
                    }
                    val verified = result.verified()
                    if (verified != null) {
                        data.verified = verified
                    }
                    val passwordDefined = result.passwordDefined()
                    if (passwordDefined != null) {
                        data.passwordDefined = passwordDefined
                    }
                    // A null cover leaves the cover fields untouched. Position and the update flag
                    // change only when the normalised URL differs from the stored one.
                    result.cover()?.let {
                        val coverUrl = verifyUrl(it.fullUrl())
                        if(coverUrl != data.coverURL){
                            data.updateCoverImage = true
                            data.coverURL = coverUrl
                            data.coverPosition = it.coverPosition().toInt()
                            // The cover observer is notified only when the cover URL really
                            // changed, and only after the new URL and position are set on data.
                            LoginManager.userCoverObserver.updateLoggedUserCover()
                        }
                    }
                }
                onComplete.onRequestResult(ApiCode.NO_ERROR, data)
            }
        })
    }

    fun verifyUrl(url: String):String{
        return if (url.startsWith("//")) {
            HTTPS_SCHEME + url
        } else {
            url
        }
    }

    /**
     * Sends only the profile fields that look set. Empty strings and zero numbers mean "leave
     * unchanged". For example, day 0 with month 5 sends month alone.
     */
    fun updateUserData(userData: SignUpData, onComplete: GraphQLAPIInterface) {
        val user = UpdateProfileInput.builder()
        if (userData.email.isNotEmpty()) user.email(userData.email)
        if (userData.cityID != 0) user.cityID(
            userData.cityID
        )
        if (userData.countryID != 0) user.countryID(userData.countryID)
        if (userData.name.isNotEmpty()) user.name(userData.name)
        if (userData.day != 0) user.day(userData.day)
        if (userData.month != 0) user.month(userData.month)
        if (userData.year != 0) user.year(userData.year)
        // The password is always set, unlike the fields above, because it is copied without a
        // check.
        user.password(userData.password)

        apolloClient.mutate(
            UpdateUserMutation.builder()
                .input(user.clientMutationId("").build())
                .build()
        ).enqueue(object : ApolloCall.Callback<UpdateUserMutation.Data>() {
            override fun onFailure(e: ApolloException) {
                onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, e.message.toString())
            }

            override fun onResponse(response: ApolloResponse<UpdateUserMutation.Data>) {
                // Here success also needs the response to carry no GraphQL errors, even when data
                // is present.
                if (response.data != null && !response.hasErrors()) {
                    // Starts from a new UserData, not the session copy as getUserData does. The
                    // avatar and cover comparisons below are therefore against the default values,
                    // and fields the server leaves null stay at those defaults.
                    val data = UserData()
                    val result = response.data?.updateUser()?.user()
                    AuthNotifier.updateUserData()
                    // If updateUser or its user is null, the callback still gets NO_ERROR, with
                    // the default UserData.
                    if (result != null) {
                        val avatarUrl = verifyUrl(result.avatarUrl())
                        if (avatarUrl != data.avatarURL) {
                            data.updateUserImage = true
                            data.avatarURL = avatarUrl
                        }
                        data.birth = result.birthdate()
                        data.countryID = result.countryID()
                        data.countryName = result.countryName()
                        data.id = result.id()
                        data.userID = result.userID()
                        data.name = result.name()

                        val verified = result.verified()
                        if (verified != null) {
                            data.verified = verified
                        }
                        val passwordDefined = result.passwordDefined()
                        if (passwordDefined != null) {
                            data.passwordDefined = passwordDefined
                        }

                        data.pendingEmail = result.pendingEmail()

                        val stateID = result.stateID()
                        if(stateID != null){
                            data.stateID = stateID
                        }
                        val stateInitials = result.stateInitials()
                        if(stateInitials != null){
                            data.stateInitials = stateInitials
                        }
                        val cityID = result.cityID()
                        if(cityID != null){
                            data.cityID= cityID
                        }
                        val cityName = result.cityName()
                        if(cityName != null){
                            data.cityName= cityName
                        }
                        val email = result.email()
                        if(email != null){
                            data.email= email
                        }

                        result.cover()?.let {
                            val coverUrl = verifyUrl(it.fullUrl())
                            if(coverUrl != data.coverURL){
                                data.updateCoverImage = true
                                data.coverURL = coverUrl
                                data.coverPosition = it.coverPosition().toInt()
                                LoginManager.userCoverObserver.updateLoggedUserCover()
                            }

                        }
                    }
                    onComplete.onRequestResult(ApiCode.NO_ERROR, data)
                }else{
                    val errorCode = getErrorCode(response)
                    onComplete.onRequestResult(ApiCode.getApiCodeByString(errorCode), "")
                }
            }
        })
    }

    /**
     * Asks the Graph API for the current user's profile and maps it into a FacebookUserData. The
     * callback always gets NO_ERROR. When the response has no JSON object, it gets an empty
     * FacebookUserData.
     */
    fun getFacebookUserData(accessToken: AccessToken, onComplete: GraphQLAPIInterface) {
        // Raised before the request is sent, whatever the outcome.
        AuthNotifier.sendFacebookData()
        val meRequest = GraphRequest.newMeRequest(accessToken) { `object`, response ->
            val userData = FacebookUserData()
            val facebookData = response?.jsonObject
            if (facebookData != null) {
                if (facebookData.has(EMAIL)) {
                    userData.email = facebookData.getString(EMAIL)
                }
                // The last name is read only when a first name exists, so a response with just
                // last_name leaves both empty.
                if (facebookData.has(FIRST_NAME)) {
                    userData.firstName = facebookData.getString(FIRST_NAME)
                    if (facebookData.has(LAST_NAME)) {
                        userData.lastName = facebookData.getString(LAST_NAME)
                    }
                }
                if (facebookData.has(BIRTHDAY)) {
                    val birthday = facebookData.getString(BIRTHDAY)
                    // The birthday is split on "/" into month, day and year in that order. For
                    // example, "07/15/1990" gives month "07", day "15" and year "1990". A value
                    // without exactly three parts, such as a year alone, sets no part.
                    val birthDate = birthday.split("/")
                    if (birthDate.size == 3) {
                        userData.birthMonth = birthDate[0]
                        userData.birthDay = birthDate[1]
                        userData.birthYear = birthDate[2]
                    }
                }
                if (facebookData.has(HOMETOWN)) {
                    if (facebookData.getJSONObject(HOMETOWN).has(NAME)) {
                        val hometown = facebookData.getJSONObject(HOMETOWN).getString(NAME)
                        // "Springfield, Illinois" gives city "Springfield" and country "Illinois".
                        // Without the delimiter, both substring calls return the whole name, so
                        // city and country are equal.
                        userData.cityName = hometown.substringBefore(HOMETOWN_DELIMITER)
                        userData.countryName = hometown.substringAfter(HOMETOWN_DELIMITER)
                    }
                }
                if (facebookData.has(ID)) {
                    // The avatar URL is built from the user id instead of reading the picture
                    // field that the request also asks for.
                    userData.avatarURL = "https://graph.facebook.com/" + facebookData.getString(ID) + "/picture?type=large"
                }
            }
            onComplete.onRequestResult(ApiCode.NO_ERROR, userData)
        }
        val parameters = Bundle()
        // These are the fields the Graph API returns. Any key read above that is missing from this
        // list would never be present.
        parameters.putString(FIELDS, "id,first_name,last_name,email,birthday,picture.type(large),hometown")
        meRequest.parameters = parameters
        // Runs asynchronously, and the lambda above is called when the response arrives.
        meRequest.executeAsync()
    }

    /**
     * Asks the service to start password recovery for the email. On success the result is only an
     * empty string.
     */
    fun recoverPassword(email: String, onComplete: GraphQLAPIInterface) {
        apolloClient.mutate(
            RecoverPasswordMutation.builder()
                .input(
                    RecoverPasswordInput.builder()
                        .email(email)
                        .clientMutationId("")
                        .build()
                )
                .build()
        ).enqueue(object : ApolloCall.Callback<RecoverPasswordMutation.Data>() {
            override fun onFailure(e: ApolloException) {
                onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, e.message.toString())
            }

            override fun onResponse(response: ApolloResponse<RecoverPasswordMutation.Data>) {
                if (response.data != null && !response.hasErrors()) {
                    onComplete.onRequestResult(ApiCode.NO_ERROR, "")
                } else {
                    val errorCode = getErrorCode(response)
                    onComplete.onRequestResult(ApiCode.getApiCodeByString(errorCode), "")
                }
            }
        })
    }

    /**
     * A null or empty old password is left out of the input, so the server receives only the new
     * password. The new password is sent as both the new password and its confirmation, so the
     * confirmation always matches.
     */
    fun changePassword(oldPassword: String?, newPassword: String, onComplete: GraphQLAPIInterface) {
        val passwordInputBuilder = ChangePasswordInput.builder()
        if (oldPassword != null && !oldPassword.isEmpty()) {
            passwordInputBuilder.oldPassword(oldPassword)
        }
        passwordInputBuilder.newPassword(newPassword).newPasswordConfirmation(newPassword)
        apolloClient.mutate(
            ChangePasswordMutation.builder()
                .input(
                    passwordInputBuilder
                        .clientMutationId("")
                        .build()
                )
                .build()
        ).enqueue(object : ApolloCall.Callback<ChangePasswordMutation.Data>() {
            override fun onFailure(e: ApolloException) {
                onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, e.message.toString())
            }

            override fun onResponse(response: ApolloResponse<ChangePasswordMutation.Data>) {
                if (response.data != null && !response.hasErrors()) {
                    // The caller is told about the success before the notifier is raised. This
                    // order is the reverse of cancelEmailConfirmation and resendEmailConfirmation.
                    onComplete.onRequestResult(ApiCode.NO_ERROR, "")
                    AuthNotifier.changePassword()
                } else {
                    val errorCode = getErrorCode(response)
                    onComplete.onRequestResult(ApiCode.getApiCodeByString(errorCode), "")
                }
            }
        })
    }

    /**
     * Deletes the account after the server checks the given password. No clientMutationId is set
     * on this input, unlike the other mutations.
     */
    fun removeAccount(password: String, onComplete: GraphQLAPIInterface) {
        apolloClient.mutate(
            RemoveAccountMutation.builder()
                .input(
                    PasswordInput.builder()
                        .password(password)
                        .build()
                )
                .build()
        ).enqueue(object : ApolloCall.Callback<RemoveAccountMutation.Data>() {
            override fun onFailure(e: ApolloException) {
                onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, e.message.toString())
            }

            override fun onResponse(response: ApolloResponse<RemoveAccountMutation.Data>) {
                if (response.data != null && !response.hasErrors()) {
                    onComplete.onRequestResult(ApiCode.NO_ERROR, "")
                    // As in changePassword, the notifier runs after the caller's callback.
                    AuthNotifier.removeAccount()
                } else {
                    val errorCode = getErrorCode(response)
                    onComplete.onRequestResult(ApiCode.getApiCodeByString(errorCode), "")
                }
            }
        })
    }

    /**
     * Cancels a pending email change. The input carries only the empty clientMutationId.
     */
    fun cancelEmailConfirmation(onComplete: GraphQLAPIInterface) {
        apolloClient.mutate(
            CancelEmailChangeMutation.builder().input(
                ClientMutationInput.builder()
                    .clientMutationId("")
                    .build()
            ).build()
        ).enqueue(object : ApolloCall.Callback<CancelEmailChangeMutation.CancelEmailChangeData>() {
            override fun onFailure(e: ApolloException) {
                onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, e.message.toString())
            }

            override fun onResponse(response: ApolloResponse<CancelEmailChangeMutation.CancelEmailChangeData>) {
                if (response.data != null && !response.hasErrors()) {
                    // Raised before the callback, so listeners see the event before the caller
                    // continues.
                    AuthNotifier.cancelEmailConfirmation()
                    onComplete.onRequestResult(ApiCode.NO_ERROR, "")
                }else {
                    val errorCode = getErrorCode(response)
                    onComplete.onRequestResult(ApiCode.getApiCodeByString(errorCode), "")
                }
            }
        })
    }

    /**
     * Asks the server to send the confirmation email again. It has the same success rule and event
     * order as cancelEmailConfirmation.
     */
    fun resendEmailConfirmation(onComplete: GraphQLAPIInterface) {
        apolloClient.mutate(
            ResendEmailConfirmationMutation.builder().input(
                ClientMutationInput.builder()
                    .clientMutationId("")
                    .build()
            ).build()
        ).enqueue(object : ApolloCall.Callback<ResendEmailConfirmationMutation.Data>() {
            override fun onFailure(e: ApolloException) {
                onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, e.message.toString())
            }

            override fun onResponse(response: ApolloResponse<ResendEmailConfirmationMutation.Data>) {
                if (response.data != null && !response.hasErrors()) {
                    AuthNotifier.sendEmailConfirmation()
                    onComplete.onRequestResult(ApiCode.NO_ERROR, "")
                }else {
                    val errorCode = getErrorCode(response)
                    onComplete.onRequestResult(ApiCode.getApiCodeByString(errorCode), "")
                }
            }
        })
    }

    /**
     * Registers a device with the service. Each AddRegIdData field is copied into the input as it
     * is, and the result is only an empty string.
     */
    fun addRegId(regIdData: AddRegIdData, onComplete: GraphQLAPIInterface) {
        val registerDeviceInput: RegisterDeviceInput = RegisterDeviceInput.builder()
            .regId(regIdData.regId)
            .userId(regIdData.userId)
            .instanceId(regIdData.instanceId)
            .app(regIdData.app)
            .platform(regIdData.platform)
            .build()
        apolloClient.mutate(
            AddRegIdMutation.builder()
                .input(registerDeviceInput)
                .build()
        ).enqueue(object : ApolloCall.Callback<AddRegIdMutation.AddRegIdData>() {
            override fun onFailure(e: ApolloException) {
                onComplete.onRequestResult(ApiCode.INTERNAL_ERROR, e.message.toString())
            }

            override fun onResponse(response: ApolloResponse<AddRegIdMutation.AddRegIdData>) {
                // Success needs data and no GraphQL errors. Anything else is reported with the
                // code from getErrorCode.
                if (response.data != null && !response.hasErrors()) {
                    onComplete.onRequestResult(ApiCode.NO_ERROR, "")
                } else {
                    val errorCode = getErrorCode(response)
                    onComplete.onRequestResult(ApiCode.getApiCodeByString(errorCode), "")
                }
            }
        })
    }

}
