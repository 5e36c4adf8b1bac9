/*
 * Opens the page screen with the soft keyboard requested visible and the window resizing around
 * it. Back presses are ignored from creation until the state is cleared through
 * setSoftKeyTimerState, and a SoftKeyDelayTask is scheduled on a Timer after SOFT_KEY_DELAY
 * milliseconds. The timer is cancelled in onDestroy.
 */
package com.elnoren.mobile.webapp.ui;

import android.os.Bundle;
import android.view.WindowManager;

import app.webapp.listeners.SoftKeyDelayTask;

import java.util.Timer;

/**
 * Web page screen for pages that are forms (certification, password): the soft keyboard is shown
 * with the page, and a back press in the first moment after opening, which only hides the
 * keyboard, does not leave the page.
 */
public class WebAppViewerShowSoftKeyActivity extends WebAppViewerActivity {

    public static final long SOFT_KEY_DELAY = 500L;

    private Timer softKeyTimer;
    /**
     * Volatile because setSoftKeyTimerState may be called from the Timer's background thread.
     */
    private volatile int softKeyTimerState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        softKeyTimerState = 1;
        softKeyTimer = new Timer();
        softKeyTimer.schedule(new SoftKeyDelayTask(this), SOFT_KEY_DELAY);
    }

    @Override
    public void onBackPressed() {
        // Checked before the parent's chain, so during this period neither the page history nor
        // the parent's own guard is consulted.
        if (softKeyTimerState != 0) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        softKeyTimer.cancel();
        super.onDestroy();
    }

    public static void setSoftKeyTimerState(WebAppViewerShowSoftKeyActivity activity, int state) {
        activity.softKeyTimerState = state;
    }
}
