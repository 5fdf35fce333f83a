/*
 * Declares the HTTP calls made through Retrofit: three POSTs to one GraphQL endpoint, two of them
 * multipart with file parts plus a "payload" part, and one GET. Each returns a Call that the
 * caller must execute or enqueue.
 */
package com.fennenex.loginccid.Backend.API.Retrofit;

import com.fennenex.loginccid.Backend.CityData;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServices {
    @POST(value = "/api/graphql")
    Call<String> postSignUp(@Body RequestBody data);

    @Multipart
    @POST(value = "/api/graphql")
    Call<String> postSignUpWithImage(@Part ArrayList<MultipartBody.Part> list, @Part(value = "payload") RequestBody payload);

    @Multipart
    @POST(value = "/api/graphql")
    Call<String> updatePictureAndCover(@Part ArrayList<MultipartBody.Part> list, @Part(value = "payload") RequestBody payload);

    /**
     * The path and the q value go in with encoding turned off, so callers must pass them already
     * encoded.
     */
    @GET(value = "{url}")
    Call<ArrayList<CityData>> getCityResult(@Path(value = "url", encoded = true) String url, @Query(value = "q", encoded = true) String query);
}
