/*
 * Drives the follow-up to a Facebook login. loginWithToken asks the Graph API for the current
 * user's profile and passes the reply to FacebookProfileCallback, fetchFriends fires two
 * friend-list requests whose replies are discarded, and showLoginError logs out and shows a toast.
 * FacebookProfileCallback calls showLoginError when the profile cannot be used, so both failure
 * paths share the same cleanup.
 */
package com.misaza.strategy.granny.towerdefense.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.misaza.strategy.granny.towerdefense.R;
import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

public class LoginHelper {

    public static void loginWithToken(Context context, AccessToken token,
                                      LoginButton loginButton, UnityPlayerActivity.FbInfoCallback callback) {
        // A null token skips the network call and goes straight to the failure path with canceled
        // set to false.
        if (token != null) {
            GraphRequest graphRequest = GraphRequest.newMeRequest(token, new FacebookProfileCallback(context, callback, loginButton));
            Bundle parameters = new Bundle();
            // The list must include first_name and last_name, which FacebookProfileCallback copies
            // into the server login body.
            parameters.putString("fields", "id,first_name,last_name,name,picture");
            graphRequest.setParameters(parameters);
            graphRequest.executeAsync();
        } else {
            showLoginError(context, loginButton, false);
        }
    }

    public static void fetchFriends(Context context, AccessToken token) {
        GraphRequest.Callback callback = new EmptyGraphCompletedCallback();
        String userId = "/me/friends";
        // Plain GET on the friends edge with no parameters; EmptyGraphCompletedCallback drops the
        // result.
        GraphRequest offInvitableFriendsGraphRequest = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                userId,
                null,
                HttpMethod.GET,
                callback);
        offInvitableFriendsGraphRequest.executeAsync();

        GraphRequest.GraphJSONArrayCallback invitableFriendsListener = new EmptyFriendsCallback();
        GraphRequest onInvitableFriendsGraphRequest = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),
                invitableFriendsListener);
        Bundle parameters = new Bundle();
        // Asks for up to 5000 friends in one page, with id, name and picture; EmptyFriendsCallback
        // drops the result.
        parameters.putString("limit", "5000");
        parameters.putString("fields", "id,name,picture");
        onInvitableFriendsGraphRequest.setParameters(parameters);
        onInvitableFriendsGraphRequest.executeAsync();
    }

    public static void showLoginError(Context context, LoginButton loginButton,
                                      boolean canceled) {
        if (loginButton != null) {
            // Copies the button's audience and login behavior to the shared LoginManager before
            // logging out; with no button, the logout is skipped entirely.
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.setDefaultAudience(loginButton.getDefaultAudience());
            loginManager.setLoginBehavior(loginButton.getLoginBehavior());
            loginManager.logOut();
        }
        if (context != null) {
            // canceled selects the sign_in_cancel message; both callers shown pass false, so they
            // show sign_in_failure.
            if (canceled) {
                Toast.makeText(context, context.getString(R.string.sign_in_cancel),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.sign_in_failure),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
