package account

import account.SignUpHelp.openSignUp
import android.os.AsyncTask
import cc.FacebookSignIn
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import com.fennenex.loginccid.Backend.FacebookUserData
import host.Hosted
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacebookPrefillTest {
    @Before
    fun setUp() {
        Hosted.reset()
    }

    @Test
    fun theGraphAnswerFillsNameEmailBirthDateAndCountry() {
        val (_, form) = openSignUp()
        Hosted.waitUntil { form.countries != null }
        val request = graphRequestOf { form.facebookData.performClick() }
        assertEquals("me", request.graphPath)
        assertEquals("fb-token", request.accessToken!!.token)
        assertEquals("id,first_name,last_name,email,birthday,picture.type(large),hometown", request.parameters.getString("fields"))

        // Graph can't be reached: its answer goes to the request's callback on the main thread, as
        // the SDK delivers it. Without "id", no avatar is fetched from graph.facebook.com.
        val answer = """{"first_name":"Ana","last_name":"Costa","email":"ana@example.com",
            "birthday":"03/05/1990","hometown":{"name":"Lisboa, Portugal"}}"""
        request.callback!!.onCompleted(GraphResponse(request, null, answer, JSONObject(answer)))
        Hosted.idle()
        assertEquals(listOf("Ana", "Costa", "ana@example.com", "05/03/1990 ", "Portugal"),
            with(form) { listOf(inputName, inputLastName, inputEmail, inputDay, inputCountry) }.map { it.text.toString() })
        form.validateForm()
        assertEquals(listOf(5, 3, 1990, 172), with(form.userData) { listOf(day, month, year, countryID) })
    }

    @Test
    fun aCancelledSignInFillsNothingAndOnlyKnownCountriesAndCitiesAreTaken() {
        val (_, form) = openSignUp()
        form.facebookData.performClick()
        Hosted.idle()
        assertEquals("", form.inputName.text.toString())

        Hosted.waitUntil { form.countries != null }
        form.fillFromFacebook(FacebookUserData().apply { countryName = "Atlantis"; cityName = "Atlantis" })
        assertEquals("Brasil", form.inputCountry.text.toString())
        form.fillFromFacebook(FacebookUserData().apply { countryName = "Brasil"; cityName = "Santos" })
        Hosted.waitUntil { form.inputCity.text.toString() == "Santos" }
        assertEquals(3, form.selectedCity!!.id)
    }
}

/**
 * Runs [action] with a Facebook token handed to the sign-in stand-in and returns the Graph request
 * the SDK was asked to execute. The SDK's executor only keeps what it is given, since
 * graph.facebook.com can't be reached; AsyncTask hands it a future that holds the SDK's task.
 */
private fun graphRequestOf(action: () -> Unit): GraphRequest {
    val tasks = mutableListOf<Runnable>()
    val executor = FacebookSdk.getExecutor()
    FacebookSdk.setExecutor { tasks += it }
    try {
        FacebookSignIn.nextToken = AccessToken("fb-token", "0", "fb-user", null, null, null, null, null, null, null)
        action()
        Hosted.idle()
    } finally {
        FacebookSdk.setExecutor(executor)
    }
    return tasks.mapNotNull { future ->
        future.javaClass.declaredFields.firstOrNull { AsyncTask::class.java.isAssignableFrom(it.type) }
            ?.apply { isAccessible = true }?.get(future) as? GraphRequestAsyncTask
    }.single().requests.single()
}
