/*
 * Sets the floating back-to-top button to VISIBLE when the animation it is attached to starts, so
 * the animation plays on a shown view; end and repeat do nothing.
 */
package app.home.homepage.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.study.home.homepage.ui.HomePageFloatButton;

public class FloatButtonShowListener implements Animation.AnimationListener {
    public final HomePageFloatButton floatButton;

    public FloatButtonShowListener(HomePageFloatButton floatButton) {
        this.floatButton = floatButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        floatButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
