/*
 * Completion handler for a Graph request that ignores the response, so the request has no
 * follow-up.
 */
package com.misaza.strategy.granny.towerdefense.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class EmptyGraphCompletedCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {

    }
}
