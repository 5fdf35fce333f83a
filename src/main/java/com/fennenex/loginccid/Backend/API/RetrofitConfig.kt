/*
 * Builds a Retrofit instance whose OkHttp client has 30-second connect and read timeouts and an
 * interceptor that rewrites every outgoing request. The interceptor reads AppConfig each time a
 * request is made, so logging in or out changes the headers of later calls without rebuilding the
 * client. createService then produces the ApiServices implementation bound to this Retrofit
 * instance.
 */
package com.fennenex.loginccid.Backend.API

import com.fennenex.loginccid.Backend.API.Retrofit.ApiServices
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import com.fennenex.loginccid.AppConfig
import java.util.concurrent.TimeUnit

open class RetrofitConfig(baseUrl:String, contentType:String) {

    val retrofit: Retrofit
    /**
     * Declared above the init block because property initializers and init blocks run in textual
     * order, and the block reads this value.
     */
    private val timeout = 30L

    private val HEADER_AUTHORIZATION_DATA = "Bearer"
    private val HEADER_AUTHORIZATION = "Authorization"
    private val HEADER_CONTENT_TYPE = "Content-Type"

    open fun createService() : ApiServices? {
        return retrofit.create(ApiServices::class.java)
    }

    init {
        val httpClient = OkHttpClient.Builder()
        httpClient.connectTimeout(timeout, TimeUnit.SECONDS)
        httpClient.readTimeout(timeout, TimeUnit.SECONDS)
        httpClient.addInterceptor { chain ->
            val original = chain.request()
            val appConfig = AppConfig.getInstance()

            val requestBuilder: Request.Builder
            // A bearer token is attached only when the user is logged in and a token exists; a
            // token of abc becomes the header value "Bearer abc".
            requestBuilder = if (appConfig.isLoggedIn() && appConfig.getAccessToken() != null){
                original.newBuilder()
                    .header(HEADER_AUTHORIZATION,String.format(HEADER_AUTHORIZATION_DATA+" %s", appConfig.getAccessToken()))
            }else
                original.newBuilder()
            // header() replaces any existing value of the same name, so these override headers set
            // per request. getRegIdInput() and getAppVersion() must be non-null, or every request
            // throws here. The method and body are kept unchanged.
            requestBuilder
                .header(HEADER_CONTENT_TYPE, contentType)
                .header(GraphQLAPI.HEADER_SOURCE, appConfig.getRegIdInput()!!.app)
                .header(GraphQLAPI.HEADER_VERSION, appConfig.getAppVersion()!!)
                .method(original.method(), original.body())
                .url(appConfig.endpoint(original.url()))
            chain.proceed(requestBuilder.build())
        }
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().serializeNulls().create()))
                .client(httpClient.build())
                .build()


    }

}
