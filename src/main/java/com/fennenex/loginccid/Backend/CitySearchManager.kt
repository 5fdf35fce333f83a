/*
 * Starts a new CityApiSearch for each query, replacing the previous one, and passes its results
 * unchanged to the listener. The listener accepts nulls, but this path passes non-null values.
 */
package com.fennenex.loginccid.Backend

import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.CityApiSearch

class CitySearchManager(val listener: CitySearchManager.SearchListener) : CityApiSearch.OnCitySearchListener {

    lateinit var cityApiSearch: CityApiSearch

    interface SearchListener {
        fun onCitySearchResult(cities: java.util.ArrayList<CityData>?, error: ApiCode?)
    }

    fun search(searchString: String) {
        cityApiSearch = CityApiSearch(searchString, this)
        cityApiSearch.run()
    }

    override fun onCitySearchResult(list: java.util.ArrayList<CityData>, error: ApiCode) {
        listener.onCitySearchResult(list, error)
    }

}
