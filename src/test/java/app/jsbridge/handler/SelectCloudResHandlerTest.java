/*
 * Checks that a page asking for a cloud resource through the JavaScript bridge gets a popup of
 * sources, and that picking the local-file option starts the file manager. The popup's content is
 * laid out by hand so that its rows have sizes. The option is then found by its label rather than
 * by an id.
 */
package app.jsbridge.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectCloudResHandlerTest {

    @Test
    public void pageAsksForAFileAndTheLocalFileOptionOpensTheFileManager() {
        Intent intent = new Intent().putExtra("url", "http://localhost/page");
        WebAppViewerActivity activity = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(activity).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);

        // An empty JSON object is enough to make the popup appear.
        bridge.postNotification("CLIENT_SELECT_CLOUDRES", "{}");
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View content = popup.getContentView();
        // The content is measured at 1080 wide with free height and then laid out, so every row
        // has a size before it is searched and clicked.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        // Taking the label from the string resource keeps the match tied to that resource rather
        // than to a literal.
        View option = findItemWithText(content, activity.getString(com.fanzhou.R.string.pupop_window_local_file));
        assertNotNull(option);
        option.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The intent the click launched must name the file manager activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The row (the view with a click listener) that shows the text. */
    private static View findItemWithText(View view, String text) {
        // The whole text must match exactly. The climb then stops at the first ancestor with a
        // click listener, because the label itself may not be clickable, and it yields null if no
        // ancestor has one.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A null from one child, including a match with no clickable ancestor, sends the
            // search on to the next sibling.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findItemWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
