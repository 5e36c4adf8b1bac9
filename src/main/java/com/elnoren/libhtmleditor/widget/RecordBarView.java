/*
 * Builds its children in code, left to right: a 16-pixel indicator, the record text, a horizontal
 * progress bar that takes the width left over, then the continue and stop texts. No listeners,
 * colours or record text are set here. Callers reach every child through the public fields to fill
 * in the time, show the volume and attach clicks.
 */
package com.elnoren.libhtmleditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The bar above the HTML editor while a voice note is recorded: the elapsed time on the record
 * button (pause/resume), a continue and a stop button, the recording indicator and the volume.
 */
public class RecordBarView extends LinearLayout {
    public TextView btnRecord;
    public TextView btnContinue;
    public TextView btnStop;
    public View recordingIndicator;
    public ProgressBar progressView;

    public RecordBarView(Context context) {
        this(context, null);
    }

    public RecordBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        recordingIndicator = new View(context);
        // The 16 is raw pixels, not dp, so the indicator looks smaller on denser screens.
        addView(recordingIndicator, new LayoutParams(16, 16));
        btnRecord = new TextView(context);
        btnRecord.setGravity(Gravity.CENTER_VERTICAL);
        addView(btnRecord, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With max 100 the volume is set as 0 to 100, and ProgressBar clamps values outside that
        // range.
        progressView.setMax(100);
        addView(progressView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnContinue = new TextView(context);
        btnContinue.setText(android.R.string.ok);
        addView(btnContinue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        btnStop = new TextView(context);
        btnStop.setText(android.R.string.cancel);
        addView(btnStop, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
