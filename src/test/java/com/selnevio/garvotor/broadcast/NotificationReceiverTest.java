/*
 * Sends the recording notification action to NotificationReceiver while no task of the app runs.
 * It expects SplashActivity to be started in a new task.
 */
package com.selnevio.garvotor.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elnoren.mobile.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @Test
    public void aRecordingNotificationStartsTheAppWhenNoTaskOfItRuns() {
        Application app = RuntimeEnvironment.getApplication();
        Intent recording = new Intent(NotificationReceiver.isRecordingAction);
        // The receiver is given a noteId, as a recording notification would carry.
        recording.putExtra("noteId", "g89note1");

        new NotificationReceiver().onReceive(app, recording);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // An activity started from the application context needs FLAG_ACTIVITY_NEW_TASK, so its
        // presence is asserted.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
