/*
 * Overlay on the live picture that shows or hides all of its child controls at once. Its state is
 * the showing flag and a single autoHideTask runnable: updateVisibility posts that task
 * AUTO_HIDE_DELAY ms after showing, and cancelHide removes it. The touch and focus listeners
 * created in init call back into the static helpers. Gaining focus cancels any pending hide and
 * shows the controls, while losing focus posts a hide runnable to the view's message queue.
 */
package com.elnoren.mobile.valsazo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.valsazo.PlayLayoutHideRunnable;
import app.valsazo.PlayLayoutSeekRunnable;
import app.valsazo.PlayOperationTouchListener;
import app.valsazo.RkPlayFocusListener;

/**
 * 直播画面上的操作层：轻触显示或隐藏其中的控件，显示后几秒自动隐藏，失去焦点时隐藏。
 */
public class RkPlayOperationLayout extends FrameLayout {

    /**
     * Milliseconds the controls stay visible before autoHideTask runs, i.e. 5 seconds.
     */
    public static final long AUTO_HIDE_DELAY = 5000;

    public interface OnOperationListener {
        void onControlsVisibilityChanged(boolean showing);
    }

    public OnOperationListener listener;
    public boolean showing = true;
    public Runnable autoHideTask;

    public RkPlayOperationLayout(Context context) {
        super(context);
        init();
    }

    public RkPlayOperationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        autoHideTask = new PlayLayoutSeekRunnable(this);
        // The view must be focusable for the focus change listener set below to receive focus
        // gains and losses.
        setFocusable(true);
        setOnTouchListener(new PlayOperationTouchListener(this));
        setOnFocusChangeListener(new RkPlayFocusListener(this));
    }

    public void setListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public static OnOperationListener getListener(RkPlayOperationLayout layout) {
        return layout.listener;
    }

    public static boolean isShowing(RkPlayOperationLayout layout) {
        return layout.showing;
    }

    public static void setShowing(RkPlayOperationLayout layout, boolean showing) {
        layout.showing = showing;
    }

    /**
     * Removes only pending posts of this same autoHideTask instance.
     */
    public static void cancelHide(RkPlayOperationLayout layout) {
        layout.removeCallbacks(layout.autoHideTask);
    }

    /**
     * Shows or hides every control inside the layout.
     */
    public static void updateControlsVisibility(RkPlayOperationLayout layout, boolean showing) {
        // Applies to every child, so any view added to this layout is shown and hidden along with
        // the controls.
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setVisibility(showing ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies the state, tells the listener, and hides the controls again after a while.
     */
    public static void updateVisibility(RkPlayOperationLayout layout, boolean showing) {
        updateControlsVisibility(layout, showing);
        if (layout.listener != null) {
            layout.listener.onControlsVisibilityChanged(showing);
        }
        // Only showing schedules a hide. This method does not remove an earlier post itself, which
        // is why handleFocusChange calls cancelHide before showing.
        if (showing) {
            layout.postDelayed(layout.autoHideTask, AUTO_HIDE_DELAY);
        }
    }

    public static void hideControls(RkPlayOperationLayout layout) {
        cancelHide(layout);
        // Sets the flag and hides the children directly without notifying the listener, unlike
        // updateVisibility.
        layout.showing = false;
        updateControlsVisibility(layout, false);
    }

    public static void handleFocusChange(RkPlayOperationLayout layout, boolean focus) {
        if (focus) {
            cancelHide(layout);
            layout.showing = true;
            updateVisibility(layout, true);
        } else {
            // The hide goes through a posted runnable, so it runs after the current focus callback
            // has returned.
            layout.post(new PlayLayoutHideRunnable(layout));
        }
    }
}
