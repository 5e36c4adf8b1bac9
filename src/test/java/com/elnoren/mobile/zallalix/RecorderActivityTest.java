/*
 * Uses RecorderActivity's static accessors to put it into a recording that has just been prepared,
 * then sends a finger-up through RecordTouchListener. The screen should stay open and show the
 * too-short hint instead of finishing.
 */
package com.elnoren.mobile.zallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zallalix.parcel.RecordTouchListener;

@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {

    @Test
    public void releasingWithoutARecordingKeepsTheScreenOpen() {
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        RecorderActivity.setRecording(activity, true);
        // Marks the activity as recording and prepares it, so the release below hits the case
        // where nothing usable has been recorded yet.
        RecorderActivity.prepareRecord(activity);

        // A bare ACTION_UP at time 0 and position 0,0. It is recycled after use because obtained
        // events come from a shared pool.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        new RecordTouchListener(activity).onTouch(RecorderActivity.getHintView(activity), up);
        up.recycle();

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, RecorderActivity.getHintView(activity).getVisibility());
        assertEquals(activity.getString(R.string.recorder_too_short),
                RecorderActivity.getHintView(activity).getText().toString());
    }
}
