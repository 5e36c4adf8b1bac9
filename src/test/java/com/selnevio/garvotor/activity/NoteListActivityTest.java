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
}
