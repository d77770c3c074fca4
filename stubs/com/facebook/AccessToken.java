// Stand-in for the Facebook SDK's AccessToken: no account here, so there is never a current token.
package com.facebook;

public class AccessToken {

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
