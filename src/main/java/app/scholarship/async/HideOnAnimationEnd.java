/*
 * Animation listener that sets its target view to GONE when the animation ends, so a hide
 * animation takes the view out of layout rather than only making it invisible.
 */
package app.scholarship.async;

import android.view.View;
import android.view.animation.Animation;

import com.fanzhou.scholarship.ui.NPCalendarActivity;

/**
 * 隐藏动画结束事件处理类
 *
 */
public class HideOnAnimationEnd implements Animation.AnimationListener {
    public final NPCalendarActivity activity;
    public final View target;

    public HideOnAnimationEnd(NPCalendarActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animation a) {
        target.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation a) {}

    @Override
    public void onAnimationStart(Animation a) {}
}
