/*
 * Slider panel that edits a LiveBeautyRatio. showBeauty inflates the layout, copies the incoming
 * ratios and points each SeekBar at a dedicated listener class. Those listeners reach this view's
 * ratio object and callback through the static getters, update the matching field and notify
 * BeautyCallback.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.live.ui.BeautyGrindListener;
import app.live.ui.BeautyWhiteListener;
import app.live.ui.RuddyRatioListener;
import app.live.ui.SpecialEffectListener;

import com.elnoren.mobile.R;

/**
 * Beauty panel of the live makeup popup: one slider each for smoothing, whitening, ruddiness and
 * the strength of the special effect.
 */
public class LiveBeautyView extends RelativeLayout {

    /** Told when a slider has been let go, with the ratios now set. */
    public interface BeautyCallback {
        void onBeautyRatioChanged(LiveBeautyRatio ratio);
    }

    /**
     * One instance lives as long as the view; slider listeners change it in place, so the callback
     * always receives this same object.
     */
    public LiveBeautyRatio beautyParams = new LiveBeautyRatio();
    public BeautyCallback beautyListener;
    public SeekBar grindBar;
    public SeekBar whiteBar;
    public SeekBar ruddyBar;
    public SeekBar specialEffectBar;

    public LiveBeautyView(Context context) {
        super(context);
    }

    public LiveBeautyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveBeautyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the sliders and sets them to the given ratios (kept when null). */
    public void showBeauty(boolean landscape, LiveBeautyRatio ratio) {
        // Clearing first lets showBeauty be called again, for example on rotation, without
        // stacking a second copy of the layout.
        removeAllViews();
        inflate(getContext(), R.layout.view_live_beauty, this);
        // Values are copied rather than the reference kept, so slider changes never touch the
        // caller's object; with null, the previous values stay.
        if (ratio != null) {
            beautyParams.grindRatio = ratio.grindRatio;
            beautyParams.whiteRatio = ratio.whiteRatio;
            beautyParams.ruddyRatio = ratio.ruddyRatio;
            beautyParams.specialEffectRatio = ratio.specialEffectRatio;
        }
        grindBar = (SeekBar) findViewById(R.id.sb_grind);
        whiteBar = (SeekBar) findViewById(R.id.sb_white);
        ruddyBar = (SeekBar) findViewById(R.id.sb_ruddy);
        specialEffectBar = (SeekBar) findViewById(R.id.sb_special_effect);
        // Ratios are scaled to 0..100 progress and truncated by the int cast, so 0.5 becomes 50;
        // this assumes the layout's SeekBars use a max of 100.
        grindBar.setProgress((int) (beautyParams.grindRatio * 100));
        whiteBar.setProgress((int) (beautyParams.whiteRatio * 100));
        ruddyBar.setProgress((int) (beautyParams.ruddyRatio * 100));
        specialEffectBar.setProgress((int) (beautyParams.specialEffectRatio * 100));
        grindBar.setOnSeekBarChangeListener(new BeautyGrindListener(this));
        whiteBar.setOnSeekBarChangeListener(new BeautyWhiteListener(this));
        ruddyBar.setOnSeekBarChangeListener(new RuddyRatioListener(this));
        specialEffectBar.setOnSeekBarChangeListener(new SpecialEffectListener(this));
    }

    public void setOnBeautyChangeListener(BeautyCallback listener) {
        this.beautyListener = listener;
    }

    /**
     * Static accessors exist because the slider listener classes live in another package and reach
     * the view only through these.
     */
    public static LiveBeautyRatio getBeautyParams(LiveBeautyView view) {
        return view.beautyParams;
    }

    public static BeautyCallback getBeautyListener(LiveBeautyView view) {
        return view.beautyListener;
    }
}
