/*
 * Builds in code a centred vertical overlay on a translucent black background: an icon above a row
 * holding the time sought to in white, followed by the total time in light grey. The three setters
 * only replace what those views show; the caller formats the times.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Overlay shown while a replay is sought by a swipe: forward/backward icon, the time sought to and
 * the total time.
 */
public class LiveProgressView extends LinearLayout {

    public ImageView progressImage;
    public TextView currentTime;
    public TextView totalTime;

    public LiveProgressView(Context context) {
        super(context);
        init();
    }

    public LiveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // An ARGB colour: black with alpha 0x99, about 60 percent opaque.
        setBackgroundColor(Color.parseColor("#99000000"));
        progressImage = new ImageView(getContext());
        addView(progressImage);
        LinearLayout times = new LinearLayout(getContext());
        times.setOrientation(HORIZONTAL);
        currentTime = new TextView(getContext());
        currentTime.setTextColor(Color.WHITE);
        totalTime = new TextView(getContext());
        totalTime.setTextColor(Color.LTGRAY);
        times.addView(currentTime);
        // The two times sit side by side with no separator, so any separator must be part of the
        // strings passed in.
        times.addView(totalTime);
        addView(times);
    }

    public void setProgressImage(int resId) {
        progressImage.setImageResource(resId);
    }

    public void setCurrentTime(String time) {
        currentTime.setText(time);
    }

    public void setTotalTime(String time) {
        totalTime.setText(time);
    }
}
