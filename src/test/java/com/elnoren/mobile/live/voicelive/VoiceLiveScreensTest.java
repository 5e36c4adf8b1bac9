/*
 * Drives the voice live's floating ball through Robolectric. The test shows the ball for live id
 * L7 and finds it among the shadowed window manager's views. It taps the ball, builds the
 * VoiceActivity the tap started and presses the dialog's positive button. Teardown destroys any
 * activity, removes the float, runs half a second of main-looper time and nulls
 * VoiceFloatManager's static instance field by reflection. That way the next test gets a manager
 * built on its own application.
 */
package com.elnoren.mobile.live.voicelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.live.voice.VoiceFloatManager;
import app.live.voice.VoiceRecordingBall;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The voice live's screen, opened by a tap on its floating ball. */
@RunWith(RobolectricTestRunner.class)
public class VoiceLiveScreensTest {

    private ActivityController<VoiceActivity> controller;

    @After
    public void close() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Application app = RuntimeEnvironment.getApplication();
        VoiceFloatManager.getInstance(app).removeFloat();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Field instance = VoiceFloatManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tappingTheBallOffersToKeepTheLiveAndKeepingShowsTheBallAgain() {
        Application app = RuntimeEnvironment.getApplication();
        VoiceParams params = new Gson().fromJson("{\"liveId\":\"L7\"}", VoiceParams.class);
        VoiceFloatManager.getInstance(app).show(params);
        // Advancing the main looper by 300 ms lets work that show posted run before the views are
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        VoiceRecordingBall ball = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof VoiceRecordingBall) {
                ball = (VoiceRecordingBall) view;
            }
        }
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // A down and an up 50 ms apart and one pixel apart form the short, nearly still press the
        // test expects to count as a tap. The ball answers by dropping its layout width to 0 and
        // starting an activity.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 21, 20, 0));
        assertEquals(0, ball.getLayoutParams().width);

        // The activity is built from the intent the tap started, so the live id given to show must
        // reach it through that intent.
        controller = Robolectric.buildActivity(VoiceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("L7", VoiceActivity.getVoiceParams(controller.get()).getLiveId());
        // The positive button keeps the live: the activity must finish and the ball must get back
        // a positive width.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertTrue(ball.getLayoutParams().width > 0);
    }
}
