/*
 * Makes a given view visible when an animation starts, so it can be seen while the animation runs;
 * the end and repeat callbacks do nothing.
 */
package app.dalnetia.listener;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;

/**
 * 展示View
 */
public class ShowViewAnimListener implements Animation.AnimationListener {

    public final FileManagerActivity activity;
    public final View view;

    public ShowViewAnimListener(FileManagerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Setting VISIBLE at the start, not the end, lets the view be seen for the whole length of
        // the animation.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
