/*
 * Checks RecorderActionHandler's dispatch of JSON actions. A stopVoiceRecorder action becomes one
 * broadcast that carries the class id. An openGarvoTor action without user info sends nothing.
 * openNote for a record note starts an activity whose url carries the note id in encoded form.
 * Each test first sleeps 50 ms past NetworkUtil.INTERVAL_MS, so a call made by an earlier test on
 * the shared instance is at least that interval in the past.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RecorderActionHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void waitPastThrottle() throws InterruptedException {
        Thread.sleep(NetworkUtil.INTERVAL_MS + 50);
    }

    @Test
    public void broadcastsTheRecorderActionWithTheClassId() throws Exception {
        waitPastThrottle();
        RecorderActionHandler.getInstance().handleRecorderAction(app,
                new JSONObject().put("id", "c1").put("action", "stopVoiceRecorder"));
        // The list holds every broadcast sent from the application, so the size of 1 shows the
        // action produced exactly one intent.
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.elnoren.lubo.stop_recorder_service", sent.get(0).getAction());
        assertEquals("c1", sent.get(0).getStringExtra("classId"));
    }

    @Test
    public void openingTheRecorderWithoutUserInfoSendsNothing() throws Exception {
        waitPastThrottle();
        RecorderActionHandler.getInstance().handleRecorderAction(app,
                new JSONObject().put("action", "openGarvoTor").put("personId", "p"));
        assertTrue(Shadows.shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void opensARecordNoteByItsEncodedId() throws Exception {
        waitPastThrottle();
        Map<String, Object> node = new HashMap<>();
        // A noteType of 2 selects the record-note branch that the url prefix below checks.
        node.put("noteType", "2");
        node.put("noteId", "n1");
        node.put("title", "T");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecorderActionHandler.getInstance().openNote(activity, node);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        // Only the prefix up to the encoded id is checked; anything that follows is not compared.
        assertTrue(started.getStringExtra("url").startsWith("http://notes.example/viewRecordNote/bjE="));
        assertEquals("T", started.getStringExtra("title"));
    }
}
