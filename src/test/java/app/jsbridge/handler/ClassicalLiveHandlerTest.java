/*
 * Sends the classical-course call through a web page's JavaScript bridge with an empty parameter
 * string. It then checks that the handler's requesting flag is false again, so a later call is not
 * blocked.
 */
package app.jsbridge.handler;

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
public class ClassicalLiveHandlerTest {

    @Test
    public void aLiveCallWithoutParametersLeavesTheNextCallFree() {
        Intent intent = new Intent().putExtra("url", "http://localhost/course");
        WebAppViewerActivity activity = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebAppViewerFragment fragment = WebAppViewerActivity.accessAppWebView(activity);
        WebView webView = fragment.getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);

        // An empty parameter string is the case under test.
        bridge.postNotification("CLIENT_OPEN_CLASSICAL_COURSE", "");
        // Runs whatever the handler posted to the main looper before its flag is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Fetched from the fragment's plugin manager so its field can be read directly.
        ClassicalLiveHandler handler = (ClassicalLiveHandler) fragment.jsPluginManager.getHandler("CLIENT_OPEN_CLASSICAL_COURSE");
        assertFalse(handler.isRequesting);
    }
}
