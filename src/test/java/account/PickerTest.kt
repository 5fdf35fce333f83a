/*
 * Exercises the two pickers of the sign-up form opened through SignUpHelp: the country list shown
 * in an OptionsFragment and the city search shown in a CitySearchFragment, both fed by the test
 * server. Countries arrive asynchronously after the form opens, so tests wait for form.countries
 * before tapping, because a tap without them only starts the fetch. The city test also swaps the
 * server address to make a search fail.
 */
package account

import account.SignUpHelp.openSignUp
import account.SignUpHelp.rows
import android.os.Looper
import android.view.View
import com.fennenex.loginccid.AppConfig
import host.Hosted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    @Before
    fun setUp() {
        Hosted.reset()
    }

    @Test
    fun theCountryPickerSetsTheCountryAndShowsTheCityOnlyForTheDefault() {
        val (activity, form) = openSignUp()
        // The picker is built from form.countries, so the tap must wait until the fetch has filled
        // it.
        Hosted.waitUntil { form.countries != null }
        // The local helper opens the picker, checks its five rows in order, taps a row by index
        // and checks the picker closed. For example, index 4 is Portugal and index 1 is Brasil.
        fun pick(row: Int) {
            form.inputCountry.performClick()
            Hosted.idle()
            val picker = activity.supportFragmentManager.fragments.filterIsInstance<OptionsFragment>().single()
            assertEquals(listOf("Argentina", "Brasil", "Chile", "Estados Unidos", "Portugal"), rows(picker.recyclerView))
            picker.recyclerView.getChildAt(row).performClick()
            Hosted.idle()
            assertTrue(activity.supportFragmentManager.fragments.none { it is OptionsFragment })
        }
        pick(4)
        assertEquals("Portugal", form.inputCountry.text.toString())
        // Portugal is not the default country, so the city row is hidden and validateForm leaves
        // cityID null. Picking Brasil, country 27, shows the city row again.
        assertEquals(View.GONE, form.cityContainer.visibility)
        form.validateForm()
        assertEquals(172, form.userData.countryID)
        assertNull(form.userData.cityID)

        pick(1)
        assertEquals(View.VISIBLE, form.cityContainer.visibility)
        form.validateForm()
        assertEquals(27, form.userData.countryID)
    }

    @Test
    fun aTapBeforeTheCountriesArriveOnlyFetchesThem() {
        val (activity, form) = openSignUp()
        Hosted.waitUntil { form.countries != null }
        // Clearing the list stands for a tap that comes before the fetch returns. No picker opens,
        // and the tap fetches the five countries again.
        form.countries = null
        form.inputCountry.performClick()
        Hosted.idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is OptionsFragment })
        Hosted.waitUntil { form.countries?.size == 5 }
    }

    @Test
    fun typingSearchesCitiesAndAFailedSearchKeepsTheList() {
        val (activity, form) = openSignUp()
        form.inputCity.performClick()
        Hosted.idle()
        val search = activity.supportFragmentManager.fragments.filterIsInstance<CitySearchFragment>().single()
        // Before any query the search screen lists ten cities.
        Hosted.waitUntil { search.recyclerView.adapter!!.itemCount == 10 }
        search.topBar.searchBar.setText("são")
        Hosted.waitUntil { rows(search.recyclerView) == listOf("São Paulo / SP", "São Luís / MA") }

        // Nothing listens on port 1: the search fails, and its result is posted to the main looper.
        AppConfig.getInstance().serverUrl = "http://127.0.0.1:1"
        // The failed search reports back asynchronously. The loop sleeps, for at most two seconds,
        // until the main looper has work queued; rows() then idles it, so the check runs after the
        // failure has been handled.
        search.topBar.searchBar.setText("santos")
        Hosted.idle()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 2_000
        while (looper.isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(listOf("São Paulo / SP", "São Luís / MA"), rows(search.recyclerView))
    }
}
