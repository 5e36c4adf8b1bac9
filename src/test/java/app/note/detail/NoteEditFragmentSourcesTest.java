/*
 * Drives the note editor inside a Robolectric-built create-note screen through each attachment
 * source, and through its flows after loading and on leaving. Each test opens the screen with
 * open(), which sets it up and drains the main looper so the editor fragment is ready. pick() then
 * clicks a source icon, checks which picker was started for a result, and answers it with a canned
 * result. Drafts are seeded through the shared NoteDraftManager before opening. Flows that end
 * after background work are awaited by sleeping 20 ms and idling, at most 750 times. tearDown
 * destroys the screen and the voice recorder singleton so neither reaches the next test.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import app.datalist.IntentExtras;
import app.note.forward.NoteDraftManager;
import app.voice.VoiceRecorder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.ui.SelectChatSearchActivity;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.SelectNoteActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The note editor's attachment sources and its flows after loading and on leaving. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditFragmentSourcesTest {
    /**
     * Set by open() and read by pick() and tearDown; it stays null if a test fails before opening,
     * which is why tearDown checks it.
     */
    private ActivityController<CreateNoteActivity> controller;

    private NoteEditFragment open(Intent start) {
        // setup() runs the screen through create, start and resume with the given start intent, so
        // the extras decide how the editor begins.
        controller = Robolectric.buildActivity(CreateNoteActivity.class, start).setup();
        // Idling runs work the screen posted while starting, so the fragment read from the
        // activity's editor field is fully initialised.
        shadowOf(Looper.getMainLooper()).idle();
        return (NoteEditFragment) controller.get().editor;
    }

    private Intent start() {
        // A bare intent for the create-note screen; each test adds the extras that choose how the
        // editor starts.
        return new Intent(RuntimeEnvironment.getApplication(), CreateNoteActivity.class);
    }

    /** Taps the source and answers the picker it opened with the given result. */
    private Intent pick(NoteEditFragment fragment, int viewId, Class<?> picker, Intent result) {
        fragment.rootView.findViewById(viewId).performClick();
        // The click must have started exactly this picker for a result; taking the next started
        // activity removes it from the shadow's queue, so a later pick sees only its own launch.
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        // Delivers RESULT_OK with the supplied extras through the activity's result path; the idle
        // that follows lets posted work add the attachments before the test reads them.
        shadowOf(controller.get()).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        // The launching intent is returned so a test can check the extras the editor handed to the
        // picker.
        return started.intent;
    }

    private List<Attachment> attachments(NoteEditFragment fragment) {
        // Reads what the editor's attachment holder shows, which is what most assertions compare,
        // rather than the note's own list.
        return fragment.attachmentHolder.getAttachments();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // pause, stop and destroy run in lifecycle order so the editor's teardown code runs as
            // it would on a device.
            controller.pause().stop().destroy();
        }
        // Drops the recorder singleton, whose recordFile one test sets, so later tests start with
        // a fresh instance.
        VoiceRecorder.destroyInstance();
    }

    @Test
    public void pickedNotesAndNotebooksJoinAndThePanelShowsAgain() {
        NoteEditFragment fragment = open(start());
        // Tapping the recent picture hides the picture button first, so the last assertion proves
        // that returning from the picker shows it again.
        fragment.recentPicture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.picButton.getVisibility());
        Note note = new Note();
        note.setCid("n1");
        note.setTitle("Lecture");
        NoteBook book = new NoteBook();
        book.setCid("b1");
        book.setName("Physics");
        ArrayList<Note> notes = new ArrayList<>();
        notes.add(note);
        ArrayList<NoteBook> books = new ArrayList<>();
        books.add(book);
        // One note and one notebook come back under the extra names the note picker result uses.
        Intent result = new Intent().putParcelableArrayListExtra("listSelectedNote", notes)
                .putParcelableArrayListExtra("listSelectedNoteBook", books);

        Intent picker = pick(fragment, R.id.iv_note, SelectNoteActivity.class, result);

        // The editor must open the picker with choiceModel set to true.
        assertTrue(picker.getBooleanExtra("choiceModel", false));
        // Two attachments are expected, and the picked note is the second of them.
        assertEquals(2, attachments(fragment).size());
        assertEquals("Lecture", attachments(fragment).get(1).getAtt_note().getTitle());
        assertEquals(View.VISIBLE, fragment.picButton.getVisibility());
    }

    @Test
    public void pickedCloudFilesJoinAsCloudFileAttachments() {
        NoteEditFragment fragment = open(start());
        DalneTiaFile1 file = new DalneTiaFile1();
        file.setName("slides.pdf");
        ArrayList<DalneTiaFile1> files = new ArrayList<>();
        files.add(file);
        // Cloud files come back nested in a Bundle under "data", not as top-level extras.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selectedCloudList", files);

        pick(fragment, R.id.iv_cloud, CloudFileListActivity.class, new Intent().putExtra("data", bundle));

        assertEquals(1, attachments(fragment).size());
        // The attachment must carry type 18, the same type the local-file upload test expects for
        // an uploaded file.
        assertEquals(18, attachments(fragment).get(0).getAttachmentType());
        assertEquals("slides.pdf", attachments(fragment).get(0).getAtt_dalnetia().getName());
        // Checked on the note itself as well, so the pick must update both the holder and the
        // note.
        assertEquals(1, fragment.note.getAttachment().size());
    }

    @Test
    public void aPickedChatJoinsAsItsCard() {
        NoteEditFragment fragment = open(start());
        ConversationInfo chat = new ConversationInfo();
        chat.setId("g7");
        chat.setTitle("Study group");

        // The chat returns as a ConversationInfo under "conversation"; its title must become the
        // card's group name.
        pick(fragment, R.id.iv_chat, SelectChatSearchActivity.class, new Intent().putExtra("conversation", chat));

        assertEquals(1, attachments(fragment).size());
        assertEquals("Study group", attachments(fragment).get(0).getAtt_chat_group().getGroupName());
    }

    @Test
    public void aSavedNoteIsEditedWithItsDraftsAttachments() {
        Attachment kept = new Attachment();
        kept.setAttachmentType(1);
        ArrayList<Attachment> draftAttachments = new ArrayList<>();
        draftAttachments.add(kept);
        Note draft = new Note();
        // The draft is stored under ID_PREFIX followed by the saved note's cid, so for cid "s1"
        // the editor must look it up as ID_PREFIX + "s1".
        draft.setCid(NoteEditFragment.ID_PREFIX + "s1");
        draft.setEditStatus(5);
        draft.setAttachment(draftAttachments);
        // The second argument is the same true every test in this document passes when seeding a
        // draft.
        NoteDraftManager.getInstance(RuntimeEnvironment.getApplication()).saveNote(draft, true);
        Note saved = new Note();
        saved.setCid("s1");
        saved.setEditStatus(0);
        // The saved note carries an empty list, so the one attachment expected can only come from
        // the draft.
        saved.setAttachment(new ArrayList<Attachment>());

        // The cast selects the Parcelable overload of putExtra for the note.
        NoteEditFragment fragment = open(start().putExtra("note", (android.os.Parcelable) saved));

        assertEquals(1, attachments(fragment).size());
        assertEquals(1, attachments(fragment).get(0).getAttachmentType());
    }

    @Test
    public void aNoteNamedByIdIsReadFromTheStoreOnceTheEditorShows() {
        Note stored = new Note();
        stored.setCid("n7");
        stored.setTitle("Kept plan");
        stored.setContent("first step");
        stored.setEditStatus(5);
        NoteDraftManager.getInstance(RuntimeEnvironment.getApplication()).saveNote(stored, true);

        // Only an id is handed in, so the editor must read the note from the draft store itself.
        NoteEditFragment fragment = open(start().putExtra("noteId", "n7"));
        // The store is read once the editor shows; advancing the looper clock by 300 ms runs
        // delayed posts that the plain idle in open() leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("Kept plan", fragment.titleEdit.getText().toString());
        assertTrue(fragment.contentView.getContentItems().getContentText().contains("first step"));
    }

    @Test
    public void aCallerWaitingForTheNoteIsAskedOnBackAndGetsItBack() throws Exception {
        // With needReturnData set, back must ask for confirmation instead of leaving at once.
        NoteEditFragment fragment = open(start().putExtra("needReturnData", true));
        CreateNoteActivity activity = controller.get();
        fragment.titleEdit.setText("Answer");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming starts work that finishes the screen later, hence the poll below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls for up to about 15 seconds, 750 rounds of 20 ms, idling each round so work posted
        // from other threads reaches the main looper; it stops as soon as the screen is finishing.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        // The result intent must carry the edited note under "note", with the title typed before
        // back.
        Note handed = shadowOf(activity).getResultIntent().getParcelableExtra("note");
        assertEquals("Answer", handed.getTitle());
    }

    @Test
    public void aRecordingStillRunningOnPauseBecomesTheNotesTempAttachment() throws Exception {
        NoteEditFragment fragment = open(start());
        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        FileWriter writer = new FileWriter(recording);
        writer.write("voice");
        writer.close();
        // Pointing the recorder singleton's recordFile at a real file makes a recording appear to
        // be in progress when the screen pauses.
        VoiceRecorder.create(RuntimeEnvironment.getApplication()).recordFile = recording;

        // Pausing must turn that running recording into the note's temp attachment.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();

        // The temp attachment must carry type 26.
        assertEquals(26, fragment.note.getTempAttachment().getAttachmentType());
        // Returns the screen to resumed before tearDown pauses, stops and destroys it.
        controller.resume();
    }

    @Test
    public void aNoteSentFromACommonLogIsReportedToTheLogAndTheEditorCloses() throws Exception {
        final StringBuffer sent = new StringBuffer();
        // Port 0 lets the system choose a free port, read back below to build the report URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's thread, so it appends under the buffer's lock, and
        // always answers with result 1.
        server.createContext("/log", exchange -> {
            String body = okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())).readUtf8();
            synchronized (sent) {
                sent.append(body);
            }
            byte[] answer = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
            // The extraFrom code marks the note as opened from a common log, and noteSyncUrl sends
            // the report to the local server.
            NoteEditFragment fragment = open(start().putExtra(IntentExtras.extraFrom, IntentExtras.code50)
                    .putExtra("noteSyncUrl", url));
            CreateNoteActivity activity = controller.get();
            // The note's sync answered with the note (the offline cloud stand-in never does).
            NoteEditFragment.handleSyncResult(fragment, fragment.note);
            for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            synchronized (sent) {
                // The report body must contain the note's cid, read under the same lock the
                // handler writes under.
                assertTrue(sent.toString().contains(fragment.note.getCid()));
            }
        } finally {
            // Stops the server even when an assertion fails; 0 means it does not wait for open
            // exchanges.
            server.stop(0);
        }
    }
}
