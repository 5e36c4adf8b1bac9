/*
 * Checks that showing AudioPlayerFloatWindow from the application context hides the soft keyboard
 * of the activity in front. The test rebinds the ActivityTracker singleton to the Robolectric
 * application, builds a plain activity whose only view is a focused EditText, and opens the
 * keyboard. It then shows the window and checks that the keyboard is gone.
 */
package com.elnoren.mobile.audioplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.activity.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerFloatWindowTest {

    @Test
    public void showingTheWindowHidesTheKeyboardOfTheTopScreen() {
        // The tracker is a singleton: bind it to this test's application.
        ActivityTracker.instance = null;
        ActivityTracker.init(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(activity);
        activity.setContentView(input);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        // Runs the main looper's queued work so the keyboard request has taken effect before the
        // first assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // The window is given only the application context, never the activity whose keyboard must
        // close.
        new AudioPlayerFloatWindow(activity.getApplicationContext()).show();

        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
