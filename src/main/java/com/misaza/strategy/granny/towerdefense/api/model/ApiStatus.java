package com.misaza.strategy.granny.towerdefense.api.model;

import java.io.Serializable;

/**
 * Serializable holder for the status inside a response's data field.
 */
public class ApiStatus implements Serializable {
    public int getStatus() {
        throw null;
    }
}
