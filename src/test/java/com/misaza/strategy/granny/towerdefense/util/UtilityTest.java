/*
 * Robolectric tests of two Utility-package paths: installing a downloaded APK through a content
 * URI, and a successful profile response reaching ProfileRequestCallback.
 */
package com.misaza.strategy.granny.towerdefense.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.misaza.strategy.granny.towerdefense.api.model.ApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installingADownloadedPackageHandsTheInstallerAReadableContentUri() {
        // The file does not have to exist for the intent to be built.
        Utility.installAPKByFile(app, new File(app.getCacheDir(), "update.apk"));

        Intent intent = shadowOf(app).getNextStartedActivity();
        // The URI goes through the app's file provider, which maps the cache directory to the
        // cache path segment.
        assertEquals("content://com.misaza.strategy.granny.towerdefense.fileprovider/cache/update.apk",
                intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The installer is granted read access to the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theServerAcceptingTheProfileEndsTheLoginQuietly() {
        ApiResponse body = new Gson().fromJson("{\"data\":{\"user\":{\"id\":7}}}", ApiResponse.class);
        // The call and the two listeners are null, and the test passes if handling the accepted
        // profile throws nothing.
        new ProfileRequestCallback(new FacebookProfileCallback(app, null, null)).onResponse(null, Response.success(body));
    }
}
