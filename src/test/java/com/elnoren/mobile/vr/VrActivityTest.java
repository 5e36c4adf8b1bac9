/*
 * Checks that a page in WebAppViewerActivity can open the VR screen. The test loads a titled page
 * and takes the JS bridge object registered on its WebView. It posts the CLIENT_VR_COMPONENT
 * notification with a JSON payload and follows the started intent into VrActivity. The payload
 * must arrive unchanged as vrParam in the args bundle, and the VR title must equal the page title.
 */
package com.elnoren.mobile.vr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VrActivityTest {

    private ActivityController<WebAppViewerActivity> page;
    private ActivityController<VrActivity> vr;

    @After
    public void close() {
        // vr stays null when the test stops before building the VR screen.
        if (vr != null) {
            vr.pause().stop().destroy();
        }
        page.pause().stop().destroy();
    }

    @Test
    public void thePagesVrCommandOpensThePanoramaUnderThePagesTitle() {
        WebViewerParams params = new WebViewerParams();
        params.setUrl("http://localhost/tour");
        params.setTitle("Campus tour");
        page = Robolectric.buildActivity(WebAppViewerActivity.class, new Intent().putExtra("webViewerParams", params)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView is reached through the activity's app web view and its web client.
        WebView webView = WebAppViewerActivity.accessAppWebView(page.get()).getWebClient().getWebView();
        // The Robolectric shadow returns the object registered under the bridge name, so the test
        // calls what the page's script would.
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        bridge.postNotification("CLIENT_VR_COMPONENT", "{\"list\":[]}");
        // Lets work posted by the notification run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(page.get()).getNextStartedActivity();
        assertEquals("{\"list\":[]}", opened.getBundleExtra("args").getString("vrParam"));
        vr = Robolectric.buildActivity(VrActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Campus tour", ((TextView) vr.get().findViewById(R.id.tv_vr_title)).getText().toString());
    }
}
