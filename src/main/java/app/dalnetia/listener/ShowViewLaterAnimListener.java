/*
 * Shows a given view the moment an animation begins; the end and repeat events leave it alone. The
 * held activity is not consulted.
 */
package app.dalnetia.listener;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;

/**
 * 显示View
 */
public class ShowViewLaterAnimListener implements Animation.AnimationListener {

    public final FileManagerActivity activity;
    public final View view;

    public ShowViewLaterAnimListener(FileManagerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility switches before the first frame, so the view is already shown during every
        // frame of the animation.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
