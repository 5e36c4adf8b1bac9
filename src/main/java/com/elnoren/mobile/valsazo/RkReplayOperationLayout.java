/*
 * Overlay on a replay, with a bottom SeekBar and a centred seek hint text that are both created in
 * code. Touch handling, seek bar changes and the auto-hide task are separate listener classes.
 * They read and write this layout's state through the static accessors: the showing flag, the
 * lastX/currentX pair and the hint view. The owning screen pushes the playback position in through
 * setProgress and receives seek requests and visibility changes through OnOperationListener.
 */
package com.elnoren.mobile.valsazo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.valsazo.ReplayHideRunnable;
import app.valsazo.ReplaySeekBarListener;
import app.valsazo.ReplayTouchListener;

/**
 * 回放画面上的操作层：进度条拖动后跳转，横向滑动画面快进快退（滑动时显示提示），
 * 轻触显示或隐藏控件，显示后几秒自动隐藏。
 */
public class RkReplayOperationLayout extends FrameLayout {

    public static final long AUTO_HIDE_DELAY = 5000;

    public interface OnOperationListener {
        /**
         * Callbacks to the owning screen: onSeekTo carries a seek bar position, onSeekDrag a
         * horizontal distance, and onControlsVisibilityChanged the new visibility.
         */
        void onSeekTo(int progress);

        void onSeekDrag(float distanceX);

        void onControlsVisibilityChanged(boolean showing);
    }

    public OnOperationListener listener;
    public boolean showing = true;
    /**
     * Touch x coordinates stored through setLastX and setCurrentX; this class only stores them and
     * never reads them itself.
     */
    public float lastX;
    public float currentX;
    public SeekBar seekBar;
    public TextView seekHintView;
    public Runnable autoHideTask;

    public RkReplayOperationLayout(Context context) {
        super(context);
        init(context);
    }

    public RkReplayOperationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        autoHideTask = new ReplayHideRunnable(this);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new ReplaySeekBarListener(this));
        // The seek bar spans the full width and sits at the bottom; the gravity is passed through
        // FrameLayout.LayoutParams.
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        seekHintView = new TextView(context);
        seekHintView.setText(R.string.rk_replay_seeking);
        seekHintView.setTextColor(Color.WHITE);
        // The hint starts hidden. updateControlsVisibility never changes it, so whatever shows the
        // hint must also hide it.
        seekHintView.setVisibility(GONE);
        addView(seekHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnTouchListener(new ReplayTouchListener(this));
    }

    public void setListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public static OnOperationListener getListener(RkReplayOperationLayout layout) {
        return layout.listener;
    }

    public static View getSeekHintView(RkReplayOperationLayout layout) {
        return layout.seekHintView;
    }

    public static boolean isShowing(RkReplayOperationLayout layout) {
        return layout.showing;
    }

    public static void setShowing(RkReplayOperationLayout layout, boolean showing) {
        layout.showing = showing;
    }

    public static float getLastX(RkReplayOperationLayout layout) {
        return layout.lastX;
    }

    public static void setLastX(RkReplayOperationLayout layout, float lastX) {
        layout.lastX = lastX;
    }

    public static float getCurrentX(RkReplayOperationLayout layout) {
        return layout.currentX;
    }

    public static void setCurrentX(RkReplayOperationLayout layout, float currentX) {
        layout.currentX = currentX;
    }

    /**
     * Shows or hides the controls (the seek hint stays as it is); shown controls hide again after
     * a while.
     */
    public static void updateControlsVisibility(RkReplayOperationLayout layout, boolean showing) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Skipping the hint keeps a seek hint that is in progress from being toggled together
            // with the controls.
            if (child != layout.seekHintView) {
                child.setVisibility(showing ? View.VISIBLE : View.GONE);
            }
        }
        // Removing the pending hide first means a repeated show restarts the 5 s countdown instead
        // of queuing several hides, and hiding leaves nothing scheduled.
        layout.removeCallbacks(layout.autoHideTask);
        if (showing) {
            layout.postDelayed(layout.autoHideTask, AUTO_HIDE_DELAY);
        }
    }

    /**
     * Max is set before progress because SeekBar clamps progress to the current max. For example,
     * progress 300 with an old max of 100 would otherwise be stored as 100.
     */
    public void setProgress(int progress, int max) {
        seekBar.setMax(max);
        seekBar.setProgress(progress);
    }
}
