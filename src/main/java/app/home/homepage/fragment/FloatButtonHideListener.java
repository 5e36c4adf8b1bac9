/*
 * Sets the floating back-to-top button to GONE when the animation it is attached to ends, so the
 * button stays visible while the animation plays and takes no layout space afterwards.
 */
package app.home.homepage.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.study.home.homepage.ui.HomePageFloatButton;

public class FloatButtonHideListener implements Animation.AnimationListener {
    public final HomePageFloatButton floatButton;

    public FloatButtonHideListener(HomePageFloatButton floatButton) {
        this.floatButton = floatButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        floatButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
