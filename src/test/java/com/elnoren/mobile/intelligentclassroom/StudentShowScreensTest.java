/*
 * Puts a FloatingShareView into the window manager by hand, the way FloatWindowManager holds it
 * during a share, and then drives it. A tap is expected to shrink it to width 0 and start
 * StudentShowFinishActivity, whose continue button restores it. Losing connectivity during a share
 * is expected to start StudentShowNetActivity, whose confirm button removes the window and shows a
 * toast. Activities started along the way are built with build(), which records their controllers.
 * close() destroys those, removes the float view if it is still attached, and clears the
 * FloatWindowManager singleton so each test gets a fresh one.
 */
package com.elnoren.mobile.intelligentclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.common.dialog.CustomDialog;
import app.screenshare.FloatWindowManager;
import app.screenshare.FloatingShareView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that the student's screen-share window opens, built from the intents it sends. */
@RunWith(RobolectricTestRunner.class)
public class StudentShowScreensTest {

    /**
     * Kept newest first by build(), so teardown destroys the last-started activity first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private FloatingShareView floatView;

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // The second test ends with the view already removed. Calling removeView on a view that is
        // not attached would throw, hence the attachment check.
        if (floatView != null && floatView.isAttachedToWindow()) {
            windowManager().removeView(floatView);
        }
        FloatWindowManager.instance = null;
    }

    @Test
    public void tappingTheShareWindowAsksToEndAndContinuingShowsItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // the window that FloatWindowManager puts up once the screen share started (the capture itself needs a device)
        FloatWindowManager manager = FloatWindowManager.getInstance(app);
        floatView = new FloatingShareView(app);
        // The manager's own params object is handed to the view and the window. The width asserted
        // later, read through floatView.getLayoutParams(), is that same object.
        WindowManager.LayoutParams params = manager.layoutParams;
        // A 200×200 window, so the touch at (50, 50) falls inside the view.
        params.width = 200;
        params.height = 200;
        floatView.setWindowParams(params);
        windowManager().addView(floatView, params);
        manager.floatView = floatView;

        long now = SystemClock.uptimeMillis();
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The up event comes 50 ms later and 1 px away: a short press with almost no movement,
        // which the view must treat as a tap rather than a drag.
        floatView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 51, 50, 0));
        assertEquals(0, floatView.getLayoutParams().width);

        // The intent the view started from the application context is turned into a real activity,
        // so its dialog can be pressed.
        StudentShowFinishActivity finish = build(StudentShowFinishActivity.class,
                shadowOf(app).getNextStartedActivity());
        CustomDialog ask = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(finish.getString(com.elnoren.mobile.R.string.ic_continue_show), ask.okButton.getText().toString());
        ask.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finish.isFinishing());
        // A positive width means the continue choice put the window back at a visible size.
        assertTrue(floatView.getLayoutParams().width > 0);
    }

    @Test
    public void losingWiFiWhileSharingSaysSoAndClosesTheShareWindow() {
        Application app = RuntimeEnvironment.getApplication();
        FloatWindowManager manager = FloatWindowManager.getInstance(app);
        floatView = new FloatingShareView(app);
        // The view is given a PushParams with command 1 before the connectivity change. This path
        // depends on that state.
        floatView.pushParams = new PushParams();
        floatView.pushParams.setCommand(1);
        manager.layoutParams.width = 200;
        manager.layoutParams.height = 200;
        floatView.setWindowParams(manager.layoutParams);
        windowManager().addView(floatView, manager.layoutParams);
        manager.floatView = floatView;

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline when the CONNECTIVITY_ACTION
        // broadcast below is delivered.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        StudentShowNetActivity net = build(StudentShowNetActivity.class, shadowOf(app).getNextStartedActivity());
        ((CustomDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // 500 ms of fake time passes, so delayed work scheduled by the confirm button runs before
        // the window and the toast are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(net.isFinishing());
        assertFalse(floatView.isAttachedToWindow());
        assertEquals(net.getString(com.elnoren.mobile.R.string.ic_show_finish2), ShadowToast.getTextOfLatestToast());
    }

    private WindowManager windowManager() {
        return (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Builds the activity through the full setup lifecycle and records its controller for close().
     * It then drains the looper so a dialog posted during creation is already showing when the
     * caller looks for it.
     */
    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(0, controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
