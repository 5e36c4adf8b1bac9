/*
 * Has a web page take over the back key through the JavaScript bridge, then presses back. The
 * activity must stay open, and the page must receive a trigger script carrying the event name it
 * gave.
 */
package app.jsbridge.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterceptActionTest {

    @Test
    public void aPageThatTakesOverBackHearsTheBackKeyAndStaysOpen() {
        Intent intent = new Intent().putExtra("url", "http://localhost/form");
        WebAppViewerActivity activity = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(activity).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // The "data" value is the event name the back press is later reported under.
        bridge.postNotification("CLIENT_ANDROID_BACK_INTERCEPT", "{\"intercept\":true,\"data\":\"PAGE_BACK\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // Pressed after the looper has run, so the interception is already registered.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        // The event name from the payload appears verbatim in the script, with null as its
        // argument.
        assertEquals("jsBridge.trigger('PAGE_BACK', null)", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
