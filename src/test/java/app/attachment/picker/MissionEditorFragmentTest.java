/*
 * Starts WebAppViewerActivity on a local URL and then acts as the page by calling the bridge's
 * postNotification with CLIENT_CLASS_GROUP_TASK. The activity answers by starting another
 * activity, and the test builds that activity from the intent it was given. The editor's title
 * field must show the mission hint and contain no text. Both controllers are kept in fields so the
 * @After method can tear them down.
 */
package app.attachment.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A web page's CLIENT_CLASS_GROUP_TASK opens the group mission editor, empty for a new mission.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionEditorFragmentTest {
    /**
     * The page controller is set first in the test, and close() destroys it after the editor.
     */
    private ActivityController<WebAppViewerActivity> page;
    private ActivityController<SwipeBackFragmentContainerActivity> editor;

    @After
    public void close() {
        // The editor is null when the test stopped before building it.
        if (editor != null) {
            editor.pause().stop().destroy();
        }
        page.pause().stop().destroy();
    }

    @Test
    public void thePageOpensAnEmptyMissionEditor() {
        page = Robolectric.buildActivity(WebAppViewerActivity.class,
                new Intent().putExtra("url", "http://localhost/class")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // accessAppWebView reaches the fragment's client, and from there the WebView that holds
        // the registered interfaces.
        WebView webView = WebAppViewerActivity.accessAppWebView(page.get()).getWebClient().getWebView();
        // The object registered under JS_BRIDGE_NAME is the one that page script would call.
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // With needLoad set to 0, the editor opens empty, which is what the assertions at the end
        // check.
        bridge.postNotification("CLIENT_CLASS_GROUP_TASK", "{\"key\":\"m1\",\"needLoad\":0}");
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric only records started activities, so the test builds the editor itself from
        // the recorded intent.
        Intent started = shadowOf(page.get()).getNextStartedActivity();
        editor = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        EditText title = (EditText) editor.get().findViewById(R.id.ed_editor_title);
        assertEquals(editor.get().getString(R.string.group_mission_introduce), title.getHint().toString());
        assertEquals("", title.getText().toString());
    }
}
