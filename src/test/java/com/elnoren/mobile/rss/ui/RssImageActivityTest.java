/*
 * Checks the picture-tap path. A WebAppViewerActivity page's WebViewClient handles an imgclick:
 * URL by starting RssImageActivity with the picture's URL as imgUrl. A click on that activity's
 * content view then finishes it. After the test both screens are destroyed, the image screen
 * first.
 */
package com.elnoren.mobile.rss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RssImageActivityTest {

    private ActivityController<WebAppViewerActivity> page;
    private ActivityController<RssImageActivity> image;

    @After
    public void close() {
        // image is null-checked because an assertion can fail before it is built.
        if (image != null) {
            image.pause().stop().destroy();
        }
        page.pause().stop().destroy();
    }

    @Test
    public void aTappedPictureOfThePageOpensFullScreenAndATapClosesIt() {
        page = Robolectric.buildActivity(WebAppViewerActivity.class, new Intent().putExtra("url", "http://localhost/article")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(page.get()).getWebClient().getWebView();
        // Returning true means the client handled the imgclick: scheme instead of letting the
        // WebView load it. The text after the scheme becomes the imgUrl extra.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "imgclick:http://localhost/pic/1.png"));

        Intent opened = shadowOf(page.get()).getNextStartedActivity();
        assertEquals("http://localhost/pic/1.png", opened.getStringExtra("imgUrl"));
        image = Robolectric.buildActivity(RssImageActivity.class, opened).setup();
        ((ViewGroup) image.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(image.get().isFinishing());
    }
}
