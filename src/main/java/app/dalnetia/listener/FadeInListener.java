/*
 * Makes the FileManagerActivity bottom view visible as soon as an animation starts, so it stays
 * visible for the whole fade-in; end and repeat events are ignored.
 */
package app.dalnetia.listener;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;

/**
 * 动画开始时显示底部视图
 */
public class FadeInListener implements Animation.AnimationListener {

    public final FileManagerActivity activity;

    public FadeInListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // It must be made visible at the start, because a GONE view draws no frames of the
        // animation.
        FileManagerActivity.getBottomView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
