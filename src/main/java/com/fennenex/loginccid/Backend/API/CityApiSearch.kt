/*
 * Runs one city-suggestion lookup: it builds a Retrofit service, enqueues an asynchronous request
 * for the query and reports the parsed list plus an ApiCode to an optional listener. run() returns
 * as soon as the call is enqueued, so the result arrives later through the callback and not on the
 * thread that ran it.
 */
package com.fennenex.loginccid.Backend.API

import android.util.Log
import com.fennenex.loginccid.Backend.CityData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CityApiSearch(
    private val citySearch: String,
    val listener: OnCitySearchListener?): Runnable {

    private val url: String = "https://accounts.example/suggests/"
    private val cities: String = "cities"

    override fun run() {
        Log.d("CityApiSearch", url + cities + "?q=" + citySearch)
        // Interruption is checked only once, before the request starts. Interrupting the thread
        // after enqueue does not cancel the call.
        if (!Thread.interrupted()) {
            val apiService = RetrofitConfig(url, "application/json").createService()
            val call = apiService?.getCityResult(url + cities, citySearch)

            call?.enqueue(object: Callback<ArrayList<CityData>> {

                override fun onFailure(call: Call<ArrayList<CityData>>, t: Throwable) {
                    // Network errors and response conversion errors both arrive here and are
                    // reported as an empty list with CONNECT_ERROR.
                    listener?.onCitySearchResult(ArrayList(), ApiCode.CONNECT_ERROR)
                }

                override fun onResponse(call: Call<ArrayList<CityData>>, response: Response<ArrayList<CityData>>) {
                    if(response.isSuccessful){
                        listener?: return
                        // A successful response with no body still reports NO_ERROR, with an empty
                        // list.
                        listener.onCitySearchResult(response.body()?: ArrayList(), ApiCode.NO_ERROR)
                    }else{
                        listener?: return
                        // Any non-2xx status becomes INTERNAL_ERROR, whatever the server sent.
                        listener.onCitySearchResult(ArrayList(), ApiCode.INTERNAL_ERROR)
                    }
                }
            })
        }
    }

    interface OnCitySearchListener {
        fun onCitySearchResult(results: ArrayList<CityData>, status: ApiCode)
    }

}
