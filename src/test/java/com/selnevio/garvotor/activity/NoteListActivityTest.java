package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteListActivityTest {

    @Test
    public void theRecordButtonOpensTheRecorder() throws Exception {
        NoteListActivity activity = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The button ignores a second tap within 800 ms of the last one anywhere in the app.
        Thread.sleep(900);

        ((ViewGroup) root.getChildAt(0)).getChildAt(3).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GarvoTorActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aFinishedRecordingMarksItsNoteInTheList() {
        NoteListActivity activity = Robolectric.buildActivity(NoteListActivity.class).setup().get();
        com.selnevio.garvotor.entity.NoteInfo note = new com.selnevio.garvotor.entity.NoteInfo();
        note.setNoteId("voice_1");
        NoteListActivity.getNotes(activity).add(note);

        Intent finished = new Intent(com.selnevio.garvotor.broadcast.RecordBroadCastReceiver.finishRecordingAction);
        finished.putExtra("audioPath", "/tmp/a.m4a");
        finished.putExtra("noteId", "voice_1");
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(finished);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(4, note.getStatu());
    }
}
