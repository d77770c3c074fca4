/*
 * Accepts a friends-list Graph response and discards both the array and the response.
 */
package com.misaza.strategy.granny.towerdefense.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;

final class EmptyFriendsCallback implements GraphRequest.GraphJSONArrayCallback {
    @Override
    public void onCompleted(JSONArray friends, GraphResponse response) {

    }
}
