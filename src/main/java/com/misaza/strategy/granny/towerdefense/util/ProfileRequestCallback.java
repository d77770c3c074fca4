/*
 * Receives the reply to the server login sent by FacebookProfileCallback. A successful reply with
 * data has its user object read, while a network or conversion failure reports onFbInfoError
 * through the callback held by that profile handler.
 */
package com.misaza.strategy.granny.towerdefense.util;

import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;
import com.misaza.strategy.granny.towerdefense.api.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileRequestCallback implements Callback<ApiResponse> {

    final FacebookProfileCallback outer;

    ProfileRequestCallback(FacebookProfileCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ApiResponse body = response.body();
        // Non-2xx HTTP replies arrive here rather than in onFailure, so they never trigger
        // onFbInfoError.
        if (body != null && response.isSuccessful() && body.getData() != null) {
            body.getData().getUser();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        UnityPlayerActivity.FbInfoCallback callback = outer.callback;
        if (callback != null) {
            callback.onFbInfoError();
        }
    }
}
