/*
 * Covers the note editor's saving and leaving paths and two ways attachments arrive. Each test
 * builds its own create-note screen and destroys it when done. Drafts are read back through
 * NoteDraftManager's singleton, keyed by note cid. Work that finishes off the main thread is
 * awaited by sleeping 20 ms and idling the main looper, at most 750 times. The upload test points
 * ApiUrls.CLOUD_URL at a local HttpServer and sets a token, putting the static URL back in finally
 * so later tests keep the original.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.config.ApiUrls;
import app.dalnetia.api.TokenManager;
import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.R;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.ui.CreateNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Each test is self-contained: it opens a screen, acts, asserts and tears the screen down itself.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteEditFragmentTest {

    @Test
    public void aWrittenNoteIsSavedAsADraft() throws Exception {
        // Started with no intent, the screen opens the editor on a blank new note.
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class).setup();
        CreateNoteActivity activity = controller.get();
        NoteEditFragment fragment = (NoteEditFragment) activity.editor;
        // The cid is read before saving because the poll below looks the draft up under it.
        String cid = fragment.note.getCid();
        NoteDraftManager drafts = NoteDraftManager.getInstance(activity);

        fragment.titleEdit.setText("Shopping");
        // Saving completes off the main thread, so the draft is not in the store at once.
        fragment.saveNote(true);
        Note saved = null;
        // Up to 750 rounds of 20 ms, idling each time, until the draft under this cid appears.
        for (int i = 0; i < 750 && saved == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            saved = drafts.getNote(cid);
        }
        assertEquals("Shopping", saved.getTitle());
        // A note written and saved this way must be stored with edit status 5, the value the other
        // tests give their drafts.
        assertEquals(5, saved.getEditStatus());
        controller.pause().stop().destroy();
    }

    @Test
    public void aDraftOpenedAgainOffersSendingFirstAndKeepsItOnTheSecondItem() {
        Note draft = new Note();
        draft.setCid("d1");
        draft.setTitle("Old plan");
        // Edit status 5 marks this note as a draft when it is opened again.
        draft.setEditStatus(5);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CreateNoteActivity.class).putExtra("note", (android.os.Parcelable) draft);
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class, start).setup();
        CreateNoteActivity activity = controller.get();
        NoteEditFragment fragment = (NoteEditFragment) activity.editor;
        fragment.titleEdit.setText("New plan");
        // For a changed draft, back must open the menu popup rather than finish the screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // The first menu item must offer sending.
        assertEquals(activity.getString(R.string.note_send), fragment.menuPopup.actionOneText.getText().toString());
        // The second item keeps the draft: the screen must finish at once and store the new title
        // under the draft's own cid "d1".
        fragment.menuPopup.actionTwoText.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("New plan", NoteDraftManager.getInstance(activity).getNote("d1").getTitle());
        controller.pause().stop().destroy();
    }

    @Test
    public void confirmedEditsOfASavedNoteAreStoredUnderItsOwnCid() {
        Note saved = new Note();
        saved.setCid("s2");
        saved.setTitle("Old plan");
        // Edit status 0 marks this note as already saved, unlike the drafts above.
        saved.setEditStatus(0);
        NoteDraftManager drafts = NoteDraftManager.getInstance(RuntimeEnvironment.getApplication());
        // The note is stored first so the test can check that its entry is overwritten.
        drafts.saveNote(saved, true);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CreateNoteActivity.class).putExtra("note", (android.os.Parcelable) saved);
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class, start).setup();
        CreateNoteActivity activity = controller.get();
        ((NoteEditFragment) activity.editor).titleEdit.setText("New plan");
        activity.onBackPressed();
        // Back on a changed saved note opens a confirmation dialog, clicked positive just below.
        shadowOf(Looper.getMainLooper()).idle();

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The confirmed edit replaces the entry under the plain cid "s2".
        assertEquals("New plan", drafts.getNote("s2").getTitle());
        // No copy may be left under ID_PREFIX plus the cid, the key drafts of saved notes use.
        assertNull(drafts.getNote(NoteEditFragment.ID_PREFIX + "s2"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aPhotoTakenWhileTheEditorWasRecreatedIsShown() {
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class).setup();
        ((NoteEditFragment) controller.get().editor).cameraButton.performClick();
        // The camera intent is kept from the first instance because the result must reach an
        // activity that did not launch it.
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // recreate destroys the activity and builds a new one from its saved state, as a
        // configuration change does.
        controller.recreate();
        CreateNoteActivity activity = controller.get();
        // An empty result intent is enough for the recreated editor to handle the photo.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The image popup must show on the new instance's editor, read again from the new
        // activity.
        assertTrue(((NoteEditFragment) activity.editor).imagePopup.isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void theAttachmentsHandedInJoinTheNewNote() {
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(1);
        ArrayList<Attachment> handed = new ArrayList<>();
        handed.add(attachment);
        // Attachments handed in under "listAttachment" must join the new note.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CreateNoteActivity.class).putExtra("listAttachment", handed);
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class, start).setup();
        // Idling lets the editor add the handed attachments, which it does after setup returns.
        shadowOf(Looper.getMainLooper()).idle();
        NoteEditFragment fragment = (NoteEditFragment) controller.get().editor;
        assertEquals(1, fragment.attachmentHolder.getAttachments().size());
        assertEquals(1, fragment.attachmentHolder.getAttachments().get(0).getAttachmentType());
        controller.pause().stop().destroy();
    }

    @Test
    public void aPickedLocalFileIsUploadedAndJoinsTheAttachments() throws Exception {
        final StringBuffer uploads = new StringBuffer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            String sent = okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())).readUtf8();
            synchronized (uploads) {
                uploads.append(sent);
            }
            byte[] body = "{\"result\":true,\"objectId\":\"o1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // CLOUD_URL is static, so its value is kept and restored in finally to keep it from
        // leaking into other tests.
        String cloudUrl = ApiUrls.CLOUD_URL;
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The upload is made with this token set.
        TokenManager.setToken("t1");
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class).setup();
        try {
            CreateNoteActivity activity = controller.get();
            NoteEditFragment fragment = (NoteEditFragment) activity.editor;
            // The picture button opens a popup window listing attachment options.
            fragment.picButton.performClick();
            View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            RecyclerView options = window.findViewById(R.id.rv_options);
            // RecyclerView creates its item views only during layout, so the list is measured and
            // laid out at 480 by 800 before its first child can be clicked.
            options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            options.layout(0, 0, 480, 800);
            // The first option is the local file.
            options.getChildAt(0).performClick();

            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            // Choosing the local file must start a system content picker.
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            File file = new File(activity.getCacheDir(), "plan.txt");
            FileWriter writer = new FileWriter(file);
            writer.write("the plan");
            writer.close();
            // The picker answers with a file Uri pointing at a real file in the cache directory.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // Polls until the upload returns and the holder is no longer empty, up to 750 rounds
            // of 20 ms.
            for (int i = 0; i < 750 && fragment.attachmentHolder.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(1, fragment.attachmentHolder.getAttachments().size());
            Attachment attachment = fragment.attachmentHolder.getAttachments().get(0);
            // The uploaded file joins with type 18 and keeps the picked file's name.
            assertEquals(18, attachment.getAttachmentType());
            assertEquals("plan.txt", attachment.getAtt_dalnetia().getName());
            synchronized (uploads) {
                // The upload request body must contain the file's text.
                assertTrue(uploads.toString().contains("the plan"));
            }
        } finally {
            // Teardown runs even if an assertion fails: the screen is destroyed, the URL put back
            // and the server stopped.
            controller.pause().stop().destroy();
            ApiUrls.CLOUD_URL = cloudUrl;
            server.stop(0);
        }
    }
}
