// Stand-in for the Facebook SDK's LoginManager: no account here, so there is nothing to sign out of; it logs the call.
package com.facebook.login;

import android.util.Log;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        return instance;
    }

    public void setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void logOut() {
        Log.d("Facebook", "log out (" + defaultAudience + ", " + loginBehavior + ")");
    }
}
