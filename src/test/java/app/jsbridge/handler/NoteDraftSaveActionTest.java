/*
 * Walks the web viewer's leave flow when a stored reading-note draft belongs to the open page. A
 * draft tied to res1 is saved with edit status 5, and the page then reports through the JavaScript
 * bridge that it relates to res1. Going back must show a menu instead of finishing, and its second
 * option must store the draft with status 3 and close the page.
 */
package app.jsbridge.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteDraftSaveActionTest {

    @Test
    public void leavingAPageWithAReadingNoteDraftAsksAndSavesTheDraftAsANote() {
        NoteDraftManager drafts = NoteDraftManager.getInstance(RuntimeEnvironment.getApplication());
        Note draft = new Note();
        draft.setCid("draft1");
        draft.setTitle("Reading note");
        draft.setEditStatus(5);
        draft.setRelationId("res1");
        // The draft's relation id must equal the relateId the bridge later sends, or the page
        // would not be tied to it.
        drafts.saveNote(draft);

        Intent intent = new Intent().putExtra("url", "http://localhost/book");
        WebAppViewerActivity activity = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(activity).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);
        // This notification links the page to res1; idling lets its handler run before back is
        // pressed.
        bridge.postNotification("CLIENT_CHECK_URL_TYPE", "{\"urlType\":3,\"relateId\":\"res1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back press only opens the menu, so the activity stays open.
        assertFalse(activity.isFinishing());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());

        menu.getContentView().findViewById(R.id.tv_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Afterwards no status-5 draft remains for res1 and exactly one status-3 entry exists, so
        // the draft was moved rather than copied.
        assertTrue(drafts.getNotesByStatus(5, "res1").isEmpty());
        assertEquals(1, drafts.getNotesByStatus(3, "res1").size());
    }
}
