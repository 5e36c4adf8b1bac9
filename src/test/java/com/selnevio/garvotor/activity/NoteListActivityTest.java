/*
 * Exercises NoteListActivity in three ways. The record button should start GarvoTorActivity. A
 * local finish-recording broadcast should set the status of the matching note in the list. A
 * finish-save broadcast should reload the list from the server, so that a note the server no
 * longer returns is dropped. The third test runs its own HTTP server, swaps ApiUrls.NOTE_URL for
 * the test's duration, and restores it in a finally block.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import app.config.ApiUrls;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NoteListActivityTest {

    @Test
    public void theRecordButtonOpensTheRecorder() throws Exception {
        NoteListActivity activity = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        // The record button is reached by position: the first child of the content root, then that
        // child's fourth child.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The button ignores a second tap within 800 ms of the last one anywhere in the app.
        Thread.sleep(900);

        ((ViewGroup) root.getChildAt(0)).getChildAt(3).performClick();

        // The click is expected to start GarvoTorActivity rather than do anything in place.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GarvoTorActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aFinishedRecordingMarksItsNoteInTheList() {
        NoteListActivity activity = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        // The note is added straight to the list with the same noteId the broadcast carries.
        com.selnevio.garvotor.entity.NoteInfo note = new com.selnevio.garvotor.entity.NoteInfo();
        note.setNoteId("voice_1");
        NoteListActivity.getNotes(activity).add(note);

        // Sent through LocalBroadcastManager, whose delivery happens on the main looper, so the
        // looper is idled before the check.
        Intent finished = new Intent(com.selnevio.garvotor.broadcast.RecordBroadCastReceiver.finishRecordingAction);
        finished.putExtra("audioPath", "/tmp/a.m4a");
        finished.putExtra("noteId", "voice_1");
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(finished);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Status 4 is what the activity is expected to set, the same value UploadServiceTest gives
        // a finished recording.
        assertEquals(4, note.getStatu());
    }

    @Test
    public void aNoteGoneFromTheServerLeavesTheListOnTheNextReload() throws Exception {
        // The answer is held in a one-element array so the handler lambda reads whatever the test
        // puts there later; a plain local would have to stay effectively final.
        String[] answer = {"{\"statu\":true,\"data\":[{\"noteId\":\"n1\",\"title\":\"Week 1\",\"userId\":\"u9\"}]}"};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Context "/" matches every path, so every request the list makes gets the current answer.
        server.createContext("/", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String noteUrl = ApiUrls.NOTE_URL;
        ApiUrls.NOTE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // userId u9 matches the userId of the note the server returns.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class).putExtra("userId", "u9");
            NoteListActivity activity = Robolectric.buildActivity(NoteListActivity.class, open).setup().get();
            // Polls up to about 15 seconds for the first load, idling the main looper so its
            // result is applied.
            for (int i = 0; i < 750 && NoteListActivity.getNotes(activity).isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("n1", NoteListActivity.getNotes(activity).get(0).getNoteId());

            // The note is deleted elsewhere; a finished upload reloads the list.
            answer[0] = "{\"statu\":true,\"data\":[]}";
            // The noteId n2 is not in the list. The test expects any finished-save broadcast to
            // reload the whole list, and the reload now returns an empty data array.
            Intent saved = new Intent(com.selnevio.garvotor.broadcast.UploadBroadCastReceiver.finishSaveAction).putExtra("noteId", "n2");
            android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(saved);
            for (int i = 0; i < 750 && !NoteListActivity.getNotes(activity).isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(NoteListActivity.getNotes(activity).isEmpty());
        } finally {
            ApiUrls.NOTE_URL = noteUrl;
            server.stop(0);
        }
    }
}
