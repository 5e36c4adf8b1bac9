/*
 * Sets a given view to GONE at the start of an animation, rather than at its end as
 * HideViewAnimListener does; the other callbacks are empty.
 */
package app.dalnetia.listener;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;

/**
 * 隐藏View
 */
public class HideViewLaterAnimListener implements Animation.AnimationListener {

    public final FileManagerActivity activity;
    public final View view;

    public HideViewLaterAnimListener(FileManagerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Hiding before the first frame means the view's layout space is released as soon as the
        // animation begins.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
