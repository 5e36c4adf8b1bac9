/*
 * Calls ElnorenRecorderReceiver.onReceive directly with two actions. The view action should start
 * PlayerActivity with the sender's extras renamed or added. The stop action should broadcast
 * RecorderService's finish action. Robolectric records both the started activity and the sent
 * broadcasts on the application.
 */
package com.selnevio.garvotor.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.selnevio.garvotor.service.RecorderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElnorenRecorderReceiverTest {

    @Test
    public void opensThePlayerAndRelaysStopToTheRecorder() {
        Application app = RuntimeEnvironment.getApplication();
        ElnorenRecorderReceiver receiver = new ElnorenRecorderReceiver();

        // classId is passed through unchanged, personId is expected back as writer, and judgeClass
        // is expected to be set true.
        Intent view = new Intent(ElnorenRecorderReceiver.viewRecorderAction);
        view.putExtra("classId", "c1");
        view.putExtra("personId", "p1");
        receiver.onReceive(app, view);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c1", started.getStringExtra("classId"));
        assertEquals("p1", started.getStringExtra("writer"));
        assertTrue(started.getBooleanExtra("judgeClass", false));

        receiver.onReceive(app, new Intent(ElnorenRecorderReceiver.stopRecorderAction));
        // Only the last broadcast is checked, because earlier ones may come from elsewhere in the
        // same application.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(RecorderService.finishRecorderAction, sent.get(sent.size() - 1).getAction());
    }
}
