/*
 * Tests the HTML editor that the note editor opens. The first test follows the app's own path to
 * it. It opens the main tab activity, clicks the fourth tab, and taps the right button of the note
 * tab's first child fragment. It then replays the started intent into a new CreateNoteActivity. It
 * checks that the editor's web view loaded the asset page with the JS bridge registered, and that
 * the page's script and style exist beside it. The second test calls the bridge as the page would,
 * for a video whose file is missing. It checks that the editor answers by calling the page's
 * progress function for that attachment.
 */
package app.editor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabWidget;

import app.note.detail.NoteEditorFragment;
import app.note.detail.NoteSortTabFragment;
import app.note.detail.ShareGroupListFragment;

import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.note.ui.CreateNoteActivity;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The editor's page, as the notes tab's new note opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditorPageTest {

    @Test
    public void theNewNoteLoadsTheEditorPageThatTheAppCarries() throws Exception {
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Idling after setup and after each click lets posted fragment transactions finish before
        // views and fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabWidget) tabs.get().findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NoteSortTabFragment tab = (NoteSortTabFragment) MainTabActivity.getTabHost(tabs.get()).getFragment(MainTabActivity.TAB_NOTE);
        ((ShareGroupListFragment) tab.getChildFragmentManager().getFragments().get(0)).rightButton.performClick();
        // The started intent is recorded rather than launched, so it is fed into a separate
        // controller to build the note activity.
        Intent intent = shadowOf(tabs.get()).getNextStartedActivity();
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // editor is cast to NoteEditorFragment, whose editorView owns the web view and its bridge.
        EditorFragment editor = ((NoteEditorFragment) controller.get().editor).editorView;
        // getLastLoadedUrl reports the last URL handed to loadUrl, here the page loaded from the
        // assets.
        assertEquals("file:///android_asset/editor/editor.html", shadowOf(editor.webView).getLastLoadedUrl());
        assertTrue(shadowOf(editor.webView).getJavascriptInterface(HtmlEditorBridge.JS_INTERFACE_NAME) instanceof HtmlEditorBridge.JsBridge);
        // the page and its script and style open from the app's assets, where the page names them
        String page = read(controller.get().getAssets().open("editor/editor.html"));
        // The page refers to its script and style by relative names, so both must sit in the same
        // editor asset folder.
        assertTrue(page.contains("<script src=\"editor.js\"></script>") && page.contains("href=\"editor.css\""));
        // The script defines zss_editor, the object that every javascript: URL in these tests
        // calls.
        assertTrue(read(controller.get().getAssets().open("editor/editor.js")).contains("var zss_editor"));
        // open throws if the style asset is missing; the stream is closed at once because only its
        // presence matters.
        controller.get().getAssets().open("editor/editor.css").close();
        // Both activities are torn down, the note activity before the tab activity.
        controller.pause().stop().destroy();
        tabs.pause().stop().destroy();
    }

    /** A video that the page says it changed goes up in a queue the editor hears: the page shows how its upload goes. */
    @Test
    public void aVideoThePageUpdatedShowsItsUploadOnThePage() {
        // This starts the note activity directly with useNewEditor set, instead of going through
        // the tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoteActivity.class).putExtra("useNewEditor", true);
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        EditorFragment editor = ((NoteEditorFragment) controller.get().editor).editorView;
        // This is the bridge object registered on the web view, so calling it stands in for a call
        // from the page's script.
        HtmlEditorBridge.JsBridge page = (HtmlEditorBridge.JsBridge) shadowOf(editor.webView)
                .getJavascriptInterface(HtmlEditorBridge.JS_INTERFACE_NAME);

        // its file is gone, so the upload fails at once
        page.onAttachmentUpdated("{\"attachmentType\":29,\"cid\":\"v1\",\"att_video\":{\"file_path\":\"/gone/class.mp4\"}}");
        // Idling runs the posted failure handling that writes back to the page.
        shadowOf(Looper.getMainLooper()).idle();

        // The last script call targets the attachment's cid "v1", the one named in the update.
        assertEquals("javascript:zss_editor.openProgress('v1',0,100,1)", shadowOf(editor.webView).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    /**
     * The \A delimiter makes the Scanner return the whole stream as one token. An empty stream
     * would make next throw, and try-with-resources closes the stream.
     */
    private static String read(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
    }
}
