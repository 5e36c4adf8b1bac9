/*
 * Hides a given view once an animation ends, so the view stays visible while the animation plays;
 * the start and repeat callbacks do nothing.
 */
package app.dalnetia.listener;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;

/**
 * 隐藏View
 */
public class HideViewAnimListener implements Animation.AnimationListener {

    public final FileManagerActivity activity;
    public final View view;

    public HideViewAnimListener(FileManagerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so after the animation the layout also gives up the space
        // the view took.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
