/*
 * Code-built overlay with a percentage label stacked above a horizontal progress bar, centred on a
 * translucent dark background. A caller sets the level through setBrightness.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Overlay shown while the screen brightness is changed by a swipe on the player: the level in
 * percent, as a bar and as text.
 */
public class LiveBrightnessView extends LinearLayout {

    public ProgressBar levelBar;
    public TextView levelText;

    public LiveBrightnessView(Context context) {
        super(context);
        init();
    }

    public LiveBrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveBrightnessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the child views exist however the view is created.
     */
    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#99000000"));
        levelText = new TextView(getContext());
        levelText.setTextColor(Color.WHITE);
        addView(levelText);
        levelBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 lets a percentage go straight into setProgress without scaling.
        levelBar.setMax(100);
        addView(levelBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the brightness level, 0 to 100. */
    public void setBrightness(int percent) {
        // ProgressBar clamps progress into 0..max, but the text shows the value as given, so 120
        // draws a full bar labelled "120%".
        levelBar.setProgress(percent);
        levelText.setText(percent + "%");
    }
}
