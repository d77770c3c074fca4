/*
 * Declares one POST to user/login that sends a raw body marked as text JSON, with caching turned
 * off, and parses the reply into an ApiResponse.
 */
package com.misaza.strategy.granny.towerdefense.api;

import com.misaza.strategy.granny.towerdefense.api.model.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserApi {
    @Headers({"Cache-Control: no-cache", "Content-type:text/json"})
    @POST("user/login")
    Call<ApiResponse> login(@Body RequestBody paramO);
}
