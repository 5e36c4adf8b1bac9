/*
 * Checks that the Done button of the speech screen finishes it with RESULT_OK and the typed text
 * under the result extra, once its closing animation has run.
 */
package com.fanzhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SpeechActivityTest {

    @Test
    public void doneReturnsTheTextInTheInputBox() throws InterruptedException {
        SpeechActivity activity = Robolectric.buildActivity(SpeechActivity.class).setup().get();
        // Lets the start-up work posted to the main looper run before the text is typed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.inputView.setText("open my notes");
        activity.doneButton.performClick();
        // The circle shrinks on a thread of its own, which posts its steps to the main looper.
        for (int i = 0; i < 1500 && !activity.isFinishing(); i++) {
            // Up to 1500 rounds of 10 ms, about 15 s, each draining a second of looper time.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("open my notes", Shadows.shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
