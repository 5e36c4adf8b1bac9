/*
 * Opens WebPageActivity with a url and a title, after seeding the login preferences. It checks the
 * title text and the loaded url. It then calls the page's JsUtils bridge without a user, and
 * expects the activity to load prepareUserInfo.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Test
    public void loadsTheNoteAndGivesThePageTheUserWhenItHasNone() {
        Context context = RuntimeEnvironment.getApplication();
        // Writes the preference file and keys the activity reads. commit() makes them visible
        // before the activity is built.
        context.getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE).edit()
                .putString("login_user_id", "u42").putString("login_user_personal_name", "Li").commit();
        Intent intent = new Intent(context, WebPageActivity.class)
                .putExtra("url", "http://notes.example/viewnote/abc")
                .putExtra("title", "My note");
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();

        assertEquals("My note", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        WebView webView = WebPageActivity.getWebView(activity);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        // The WebView is expected to load the url extra unchanged.
        assertEquals("http://notes.example/viewnote/abc", shadow.getLastLoadedUrl());

        // The bridge is fetched under the name it was registered with, and called the way page
        // script would call it.
        WebPageActivity.JsUtils bridge = (WebPageActivity.JsUtils) shadow.getJavascriptInterface("JsUtils");
        // An empty argument is the "has none" case. The expected reply is a javascript: load
        // posted to the main thread, hence the idle before the check.
        bridge.getUserInfo("");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:prepareUserInfo();", shadow.getLastLoadedUrl());
        // Confirms the activity's preferences are the seeded ones, holding u42.
        assertTrue(WebPageActivity.getPreferences(activity).getString("login_user_id", "").equals("u42"));
    }
}
