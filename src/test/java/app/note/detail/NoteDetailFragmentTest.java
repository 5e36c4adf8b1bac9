package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import app.editor2.HtmlEditorBridge;

import com.elnoren.mobile.R;
import com.elnoren.mobile.editor.bean.EditorData;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoteDetailFragmentTest {

    private ActivityController<ShowNoteActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private NoteDetailFragment open(Intent intent, ShowNoteActivity[] host) throws Exception {
        controller = Robolectric.buildActivity(ShowNoteActivity.class, intent).setup();
        host[0] = controller.get();
        return (NoteDetailFragment) host[0].getSupportFragmentManager().getFragments().get(0);
    }

    private static void waitFor(View view, int visibility) throws Exception {
        for (int i = 0; i < 200 && view.getVisibility() != visibility; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNoteThatCannotBeFetchedOffersAReload() throws Exception {
        ShowNoteActivity[] host = new ShowNoteActivity[1];
        NoteDetailFragment fragment = open(new Intent().putExtra("noteId", "n1"), host);
        waitFor(fragment.reloadView, View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        assertFalse(host[0].isFinishing());
    }

    @Test
    public void anAttachmentTappedInTheWebBodyShowsItsToolbar() throws Exception {
        NoteInfo note = new NoteInfo();
        note.setTitle("Plan");
        EditorData body = new EditorData();
        body.setContent("<p>plan</p>");
        note.setEditorData(body);
        ShowNoteActivity[] host = new ShowNoteActivity[1];
        NoteDetailFragment fragment = open(new Intent().putExtra("noteInfo", (android.os.Parcelable) note), host);
        for (int i = 0; i < 200 && fragment.jsBridge == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        HtmlEditorBridge.JsBridge page = (HtmlEditorBridge.JsBridge) shadowOf(fragment.webView)
                .getJavascriptInterface(HtmlEditorBridge.JS_INTERFACE_NAME);
        page.onAttachmentResult("{\"attachmentType\":18}", 120);
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow toolbar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(toolbar.isShowing());
        assertEquals(host[0].getString(R.string.save_to_cloud),
                ((Button) toolbar.getContentView().findViewById(R.id.btn)).getText().toString());
    }

    @Test
    public void aNoteHandedInIsShownWithItsTitle() throws Exception {
        NoteInfo note = new NoteInfo();
        note.setTitle("Plan");
        ShowNoteActivity[] host = new ShowNoteActivity[1];
        NoteDetailFragment fragment = open(new Intent().putExtra("noteInfo", (android.os.Parcelable) note), host);
        for (int i = 0; i < 200 && fragment.titleView.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Plan", fragment.titleView.getText().toString());
        assertEquals(View.VISIBLE, fragment.topicListView.getVisibility());
    }
}
