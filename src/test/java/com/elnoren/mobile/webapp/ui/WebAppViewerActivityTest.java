/*
 * Checks that back leaves a WebAppViewerActivity opened on a downloaded local page at once, even
 * when its WebView has history to go back through. The activity is started with WebViewerParams
 * and isLocal true. Two file URLs are then pushed onto the WebView's shadow history, so canGoBack
 * is true. onBackPressed must still finish the activity rather than step back, and tearDown relies
 * on the controller having been built.
 */
package com.elnoren.mobile.webapp.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elnoren.mobile.webapp.WebViewerParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebAppViewerActivityTest {
    /**
     * Set by the test so that tearDown can run the activity through pause, stop and destroy.
     */
    private ActivityController<WebAppViewerActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** A downloaded page ("isLocal", as the chapter download list opens it) is left at once by back. */
    @Test
    public void backLeavesADownloadedPageEvenAfterItsLinks() {
        WebViewerParams param = new WebViewerParams();
        param.setTitle("Chapter");
        param.setUrl("file:///data/unzip/42/course_detail.html");
        param.setUseClientTool(1);
        param.setFullScreenEnable(1);
        Intent intent = new Intent().putExtra("webViewerParams", param).putExtra("isLocal", true);
        controller = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup();
        WebAppViewerActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(activity).getWebClient().getWebView();
        // Two history entries, the page itself and then a chapter, make canGoBack true before back
        // is pressed.
        shadowOf(webView).pushEntryToHistory(param.getUrl());
        shadowOf(webView).pushEntryToHistory("file:///data/unzip/42/chapters/1.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(webView.canGoBack());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
