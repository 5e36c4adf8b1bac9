/*
 * Checks that a typed new note in the HTML-based NoteEditorFragment is kept as a draft, once
 * hosted by the generic swipe-back container and once by the create-note screen after system back.
 * The editor's data reaches the fragment either through the editor view's listener or by answering
 * the JavaScript request the page loaded. In both cases the discard popup's second action then
 * saves. Saved drafts are polled from NoteDraftManager by the note's cid, and both hosts must end
 * with RESULT_OK.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import app.activity.FragmentLauncher;
import app.editor2.HtmlEditorBridge;
import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.ui.CreateNoteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoteEditorFragmentTest {
    /**
     * Set only by the first test; the second manages its own create-note screen.
     */
    private ActivityController<SwipeBackFragmentContainerActivity> controller;

    /** Destroying the page cancels its auto-save timer, which would otherwise keep ticking in later tests. */
    @After
    public void tearDown() {
        // Null when a test made no container screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aTypedNewNoteIsKeptAsADraftWhenTheUserSavesIt() throws Exception {
        // As the note list opens a new note.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSaveDraft", true);
        bundle.putBoolean("isShowSaveDraftPmt", true);
        // The bundle's flags ask for a new note that is saved as a draft and prompts before
        // saving; buildIntent wraps the fragment class and bundle for the container activity.
        Intent intent = FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), NoteEditorFragment.class, bundle, true);
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, intent).setup();
        SwipeBackFragmentContainerActivity activity = controller.get();
        NoteEditorFragment fragment = null;
        // The container does not hand out its fragment, so it is found by type among the attached
        // fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoteEditorFragment) fragment = (NoteEditorFragment) f;
        }
        assertNotNull(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        // The editor view must be added before data is fed to its listener.
        assertTrue(fragment.editorView.isAdded());

        EditorData data = new EditorData();
        data.setTitle("Shopping");
        data.setContent("<p>milk</p>");
        data.setNoteContent("milk");
        // Calls the listener as the page does once its data is ready; this must show the discard
        // popup used next.
        fragment.editorView.editorListener.onEditorDataReady(data, false, 0);
        // The popup's second action keeps the note as a draft.
        fragment.discardPopup.actionTwoText.performClick();

        String cid = fragment.note.getCid();
        Note saved = null;
        for (int i = 0; i < 750 && saved == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            saved = NoteDraftManager.getInstance(activity).getNote(cid);
        }
        assertNotNull(saved);
        assertEquals("Shopping", saved.getTitle());
        assertEquals("milk", saved.getContent());
        // The container must also report RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void systemBackOnATypedNewNoteKeepsItAsADraftAsTheTitleBarsBackDoes() throws Exception {
        // As the notes tab opens a new note.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateNoteActivity.class);
        // useNewEditor makes the screen use NoteEditorFragment as its editor, which the cast below
        // relies on.
        intent.putExtra("useNewEditor", true);
        intent.putExtra("isSaveDraft", true);
        ActivityController<CreateNoteActivity> screen = Robolectric.buildActivity(CreateNoteActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        NoteEditorFragment fragment = (NoteEditorFragment) screen.get().editor;
        WebView page = fragment.editorView.webView;

        // System back makes the editor ask the page for its data by loading a javascript URL.
        screen.get().onBackPressed();
        // the editor asks the page for its data, and the page answers them
        String asked = shadowOf(page).getLastLoadedUrl();
        // The page's answer is then passed back through the registered JavaScript interface with
        // the request id cut from between the first pair of single quotes, so the bridge can match
        // it to the pending request; the six values are the answer the test supplies.
        assertTrue(asked, asked.startsWith("javascript:zss_editor.getContrastAllData('"));
        ((HtmlEditorBridge.JsBridge) shadowOf(page).getJavascriptInterface(HtmlEditorBridge.JS_INTERFACE_NAME))
                .onResults(asked.split("'")[1], "[\"Shopping\",\"<p>milk</p>\",\"milk\",\"\",\"milk\",\"<p>milk</p>\"]");
        shadowOf(Looper.getMainLooper()).idle();
        // With the page's data in, the same discard popup as the title bar's back must show.
        assertTrue(fragment.discardPopup.isShowing());
        fragment.discardPopup.actionTwoText.performClick();

        String cid = fragment.note.getCid();
        // Polls up to 750 rounds of 20 ms until the draft appears under the note's cid.
        Note saved = null;
        for (int i = 0; i < 750 && saved == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            saved = NoteDraftManager.getInstance(screen.get()).getNote(cid);
        }
        assertNotNull(saved);
        assertEquals("Shopping", saved.getTitle());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        // This screen is not held in the controller field, so it is torn down here.
        screen.pause().stop().destroy();
    }
}
