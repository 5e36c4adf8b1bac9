/*
 * Drives the phone country code flow across two activities. A page posts
 * CLIENT_INTERNATIONAL_PHONE through the WebView's JavaScript bridge, which starts
 * NationalCodeActivity for a result. Picking the first code finishes that screen with RESULT_OK.
 * Passing that result back to the page makes it answer the web content with a message that carries
 * the picked phoneCode. Both controllers are kept in fields so tearDown can destroy them in
 * reverse order of creation.
 */
package com.elnoren.mobile.study.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Account screens that the first commit's page handlers open. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Wildcard types, because only lifecycle calls are made through these fields; the test casts
     * get() to the concrete activities.
     */
    private ActivityController<?> caller;
    private ActivityController<?> screen;

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        if (caller != null) caller.pause().stop().destroy();
    }

    @Test
    public void aCountryPickedForThePageGoesBackToItWithItsPhoneCode() {
        caller = Robolectric.buildActivity(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/page")).setup();
        WebAppViewerActivity page = (WebAppViewerActivity) caller.get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(page).getWebClient().getWebView();
        // The bridge is looked up by the name it was registered under on the WebView, the same
        // name page script uses to reach it.
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // The empty JSON object is the notification's payload.
        bridge.postNotification("CLIENT_INTERNATIONAL_PHONE", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(NationalCodeActivity.class.getName(), request.intent.getComponent().getClassName());

        screen = Robolectric.buildActivity(NationalCodeActivity.class, request.intent).setup();
        NationalCodeActivity codes = (NationalCodeActivity) screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read before the click, so the expected code comes from the list the screen actually
        // holds.
        NationalCode picked = codes.codes.get(0);
        codes.listView.performItemClick(null, 0, 0);
        assertTrue(codes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(codes).getResultCode());

        // receiveResult delivers the result to the page as onActivityResult would, matched to the
        // original request intent.
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(codes).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The reply may reach the WebView either as a loaded URL or through evaluateJavascript, so
        // both are joined and searched. The joined string also serves as the failure message.
        String reply = shadowOf(webView).getLastLoadedUrl() + " " + shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("CLIENT_INTERNATIONAL_PHONE") && reply.contains("\"phoneCode\":\"" + picked.getCode() + "\""));
    }
}
