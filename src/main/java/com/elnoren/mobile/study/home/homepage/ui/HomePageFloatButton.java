/*
 * An image button that fades out and in over 300 ms instead of switching visibility at once. The
 * two alpha animations are built once in the constructor and reused, and each gets a listener
 * built with the button itself. hide starts only while the button is VISIBLE and show only while
 * it is GONE, so a call in any other visibility state starts nothing.
 */
package com.elnoren.mobile.study.home.homepage.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import app.home.homepage.fragment.FloatButtonShowListener;
import app.home.homepage.fragment.FloatButtonHideListener;

public class HomePageFloatButton extends AppCompatImageButton {

    public AlphaAnimation hideAnimation;
    public AlphaAnimation showAnimation;

    public HomePageFloatButton(Context context) {
        this(context, null);
    }

    public HomePageFloatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageFloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    private void initAnimations() {
        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(300L);
        // Fill-after keeps the final alpha once a fade ends, so the button stays transparent or
        // opaque instead of snapping back to its start value.
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new FloatButtonShowListener(this));
        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(300L);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new FloatButtonHideListener(this));
    }

    public void hide() {
        if (getVisibility() == VISIBLE) {
            setAnimation(hideAnimation);
            startAnimation(hideAnimation);
        }
    }

    public void show() {
        if (getVisibility() == GONE) {
            setAnimation(showAnimation);
            startAnimation(showAnimation);
        }
    }
}
