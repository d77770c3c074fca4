/*
 * Handles the Facebook login outcome for the activity. Cancel and error both show a login error,
 * with cancel passing true and error passing false. Success hands the access token to LoginHelper,
 * which logs in with it and fetches friends.
 */
package com.misaza.strategy.granny.towerdefense;

import com.misaza.strategy.granny.towerdefense.util.LoginHelper;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class LoginCallback implements FacebookCallback<LoginResult> {
    final UnityPlayerActivity activity;

    LoginCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        LoginHelper.showLoginError(this.activity, this.activity.loginButton, true);
    }

    @Override
    public void onError(FacebookException exception) {
        exception.printStackTrace();
        LoginHelper.showLoginError(this.activity, this.activity.loginButton, false);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Success only proceeds while the activity has a login button. Otherwise it falls through
        // to the same error call that onError makes.
        if (this.activity.loginButton != null) {
            LoginHelper.loginWithToken(this.activity, loginResult.getAccessToken(), this.activity.loginButton, this.activity.gotFbInfoCallback);
            LoginHelper.fetchFriends(this.activity, loginResult.getAccessToken());
            return;
        }
        LoginHelper.showLoginError(this.activity, this.activity.loginButton, false);
    }
}
