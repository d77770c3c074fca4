/*
 * Handles the Facebook profile reply after login. It stores the user's id, name and a 100x100
 * picture URL in default shared preferences, marks the info as fetched, notifies the caller, then
 * posts a login body to the user API whose reply goes to ProfileRequestCallback. A missing or
 * empty id, or any exception while reading the profile, falls through to
 * LoginHelper.showLoginError.
 */
package com.misaza.strategy.granny.towerdefense.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.misaza.strategy.granny.towerdefense.UnityPlayerActivity;
import com.misaza.strategy.granny.towerdefense.api.ApiFactory;
import com.misaza.strategy.granny.towerdefense.api.model.ApiResponse;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.facebook.login.widget.LoginButton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    final Context context;

    /**
     * Also read by ProfileRequestCallback to report a failed server call; it may be null, and both
     * places check for that.
     */
    final UnityPlayerActivity.FbInfoCallback callback;

    final LoginButton loginButton;

    FacebookProfileCallback(Context context, UnityPlayerActivity.FbInfoCallback callback,
                            LoginButton loginButton) {
        this.context = context;
        this.callback = callback;
        this.loginButton = loginButton;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            // getString throws when "id" is absent, and a null object throws too; both land in the
            // outer catch and then the error path below.
            String userId = object.getString("id");
            if (!TextUtils.isEmpty(userId)) {
                String userName = object.getString("name");
                Uri photoUrl = ImageRequest.getProfilePictureUri(userId, 100, 100);
                String profilePicUrl = photoUrl.toString();

                PrefsHelper.putString2(context, "fb_user_id", userId);
                PrefsHelper.putString2(context, "fb_user_name", userName);
                PrefsHelper.putString2(context, "fb_user_profile_pic", profilePicUrl);
                PrefsHelper.putBoolean2(context, "got_fb_info", true);

                JSONObject json = new JSONObject();

                // The caller is notified as soon as the preferences are written, before the server
                // login is sent or answered.
                if (callback != null) {
                    callback.onFbInfoReceived();
                }

                try {
                    json.put("uniqId", userId);
                    // first_name and last_name come from the fields list in LoginHelper; if one is
                    // missing, the JSONException is printed and the body is sent with only the
                    // entries added before the failure.
                    json.put("authType", 1);
                    json.put("firstName", object.getString("first_name"));
                    json.put("lastName", object.getString("last_name"));
                    json.put("profileUrl", profilePicUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("text/plain"), json.toString());
                Call<ApiResponse> call = ApiFactory.createUserApi().login(body);
                call.enqueue(new ProfileRequestCallback(this));
                // Returning here skips the error handling, which runs only when the id is empty or
                // an exception was thrown.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginHelper.showLoginError(context, loginButton, false);
    }
}
