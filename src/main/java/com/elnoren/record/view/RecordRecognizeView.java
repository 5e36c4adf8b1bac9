/*
 * A horizontal bar with a wide mark area and a finish button, built in code. It keeps two state
 * fields. recordState decides the bar's visibility and whether touches on the mark area count.
 * state follows recordState but can be set to STATE_TICK to show the mark area as selected.
 * Touches on the mark area go to a RecordViewTouchListener built with this view. handleTouch turns
 * a lifted finger into onRecordProgressTick, and the finish button calls onRecordFinished; both
 * need a listener to be set.
 */
package com.elnoren.record.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.module.voice.listener.RecordViewTouchListener;

/**
 * The sign bar shown over the editor while a recording runs: tapping it places a mark at the
 * current second of the recording, the finish button ends the recording. Record state 0 is idle,
 * 1 is recording; state 2 flashes the bar on a progress tick.
 */
public class RecordRecognizeView extends LinearLayout implements View.OnClickListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_TICK = 2;

    public TextView markView;
    public TextView finishView;
    /**
     * Set through setRecordState; any value other than STATE_RECORDING counts as idle.
     */
    public int recordState = STATE_IDLE;
    public int state = STATE_IDLE;
    public OnRecognizerListener listener;

    public RecordRecognizeView(Context context) {
        this(context, null);
    }

    public RecordRecognizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        markView = new TextView(context);
        markView.setText("+");
        markView.setGravity(Gravity.CENTER);
        markView.setOnTouchListener(new RecordViewTouchListener(this));
        addView(markView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        finishView = new TextView(context);
        finishView.setText("\u2713");
        finishView.setGravity(Gravity.CENTER);
        finishView.setOnClickListener(this);
        addView(finishView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts idle, so the bar is GONE until a recording begins.
        setRecordState(STATE_IDLE);
    }

    public void setOnRecognizerListener(OnRecognizerListener listener) {
        this.listener = listener;
    }

    /** 1 shows the bar for a running recording, anything else hides it. */
    public void setRecordState(int recordState) {
        this.recordState = recordState;
        // Overwrites state as well, but does not change the mark area's selected look.
        this.state = recordState;
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        setVisibility(recordState == STATE_RECORDING ? View.VISIBLE : View.GONE);
    }

    public void setState(int state) {
        this.state = state;
        // Only STATE_TICK selects the mark area and any other value clears it, so a flash lasts
        // until a later setState call.
        markView.setSelected(state == STATE_TICK);
    }

    @Override
    public void onClick(View v) {
        if (v == finishView && listener != null) {
            listener.onRecordFinished();
        }
    }

    /** A tap on the mark area while recording places a mark; idle touches pass through. */
    public static boolean handleTouch(RecordRecognizeView view, MotionEvent event) {
        // Checks recordState, not state, so a tick flash in progress does not stop marking.
        if (view.recordState != STATE_RECORDING) {
            return false;
        }
        // Every event of a press is consumed, but only ACTION_UP fires the tick, so a
        // press-and-hold adds one mark when the finger is lifted.
        if (event.getAction() == MotionEvent.ACTION_UP && view.listener != null) {
            view.listener.onRecordProgressTick();
        }
        return true;
    }

    public interface OnRecognizerListener {
        void onRecordProgressTick();

        void onRecordFinished();
    }
}
