/*
 * Serializable Gson model of the data block, which exposes its user value as an untyped Object.
 */
package com.misaza.strategy.granny.towerdefense.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiStatus implements Serializable {
    @SerializedName("user")
    private Object user;

    public Object getUser() {
        return this.user;
    }

    public int getStatus() {
        throw null;
    }
}
