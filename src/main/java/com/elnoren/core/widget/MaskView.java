/*
 * A semi-transparent black view placed over a target. The first show finds the window's content
 * frame and adds the mask there at the target's window position and size. Each show or hide then
 * runs an alpha animation whose listener gets the callback. Leaving the window drops the
 * container, so the next show places the mask again.
 */
package com.elnoren.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import app.common.dialog.MaskAnimationTask;
import app.common.dialog.MaskHideAnimationListener;
import app.common.dialog.MaskShowAnimationListener;

/**
 * A dimming layer laid over a view: show fades it in over the target (waiting for the target's
 * first layout), hide fades it out and takes it away. Bit 0 of flags is set while it fades.
 */
public class MaskView extends View {

    public interface Callback {
        void onShowStart(MaskView maskView);

        void onHidden(MaskView maskView);
    }

    public int flags;
    private ViewGroup container;

    public MaskView(Context context) {
        super(context);
        // Alpha 0x99 of 0xFF, about 60 percent black.
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
    }

    public static ViewGroup getContainer(MaskView maskView) {
        return maskView.container;
    }

    /** Fades the mask in over the target, in the window's content frame. */
    public void show(View target, Callback callback, long duration) {
        // A target with no size has not been laid out, so the work goes to a task posted on the
        // target and this call returns.
        if (target.getWidth() == 0 && target.getHeight() == 0) {
            target.post(new MaskAnimationTask(this, target, callback, duration));
            return;
        }
        if (container == null) {
            container = (ViewGroup) target.getRootView().findViewById(android.R.id.content);
            // The margins are the target's place relative to the content frame: a target at y 300
            // and a frame at y 75 in the window give a top margin of 225.
            int[] at = new int[2];
            int[] origin = new int[2];
            target.getLocationInWindow(at);
            container.getLocationInWindow(origin);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(target.getWidth(), target.getHeight());
            params.leftMargin = at[0] - origin[0];
            params.topMargin = at[1] - origin[1];
            container.addView(this, params);
        }
        setVisibility(VISIBLE);
        flags |= 1;
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setAnimationListener(new MaskShowAnimationListener(this, callback));
        startAnimation(animation);
    }

    /** Fades the mask out; once faded it leaves its container and the callback hears of it. */
    public void hide(Callback callback, long duration) {
        // A mask never shown, or detached since, has nothing to hide.
        if (container == null) {
            return;
        }
        flags |= 1;
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new MaskHideAnimationListener(this, callback));
        startAnimation(animation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        container = null;
    }
}
