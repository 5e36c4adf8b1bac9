/*
 * Builds the overlay in code, with no layout file: every constructor runs the same init, which
 * stacks an icon above a horizontal bar. Callers then set the level and the icon through the two
 * setters or the public fields.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Overlay shown while the volume is changed by a swipe on the player: an icon (muted or not) and
 * the level in percent as a bar.
 */
public class LiveVolumeView extends LinearLayout {

    public ImageView volumeImage;
    public ProgressBar levelBar;

    public LiveVolumeView(Context context) {
        super(context);
        init();
    }

    public LiveVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Semi-transparent black, so the player stays visible beneath the overlay.
        setBackgroundColor(Color.parseColor("#99000000"));
        volumeImage = new ImageView(getContext());
        addView(volumeImage);
        // The horizontal style attribute makes the ProgressBar a determinate bar instead of the
        // default spinner.
        levelBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, a progress value maps straight to a percent: setVolume(40) fills
        // 40% of the bar.
        levelBar.setMax(100);
        addView(levelBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the volume level, 0 to 100. */
    public void setVolume(int percent) {
        levelBar.setProgress(percent);
    }

    public void setVolumeImage(int resId) {
        volumeImage.setImageResource(resId);
    }
}
