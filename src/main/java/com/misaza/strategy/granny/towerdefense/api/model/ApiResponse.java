/*
 * Gson model for the login reply. getData returns the data object, or null when the key was
 * absent.
 */
package com.misaza.strategy.granny.towerdefense.api.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("data")
    private ApiStatus data;

    public ApiStatus getData() {
        return this.data;
    }
}
