/*
 * Hides the FileManagerActivity bottom view with GONE at the very start of an animation, not at
 * its end; end and repeat events do nothing.
 */
package app.dalnetia.listener;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;

/**
 * 动画开始时隐藏底部视图
 */
public class FadeOutListener implements Animation.AnimationListener {

    public final FileManagerActivity activity;

    public FadeOutListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // GONE also frees the layout space the view took, not just its pixels, and this happens
        // before the first animation frame.
        FileManagerActivity.getBottomView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
