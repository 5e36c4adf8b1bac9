/*
 * Sets the bottom margin of the control view's bottom container and applies it at once. The margin
 * is a base of 32, plus half the space between the screen height and the on-screen height of the
 * render view when that height is known.
 */
package app.video.listener;

import android.widget.RelativeLayout;

import com.elnoren.videoplayer.base.ABSVideoControlView;

import app.video.player.common.ScreenUtils;

public class ControlMarginRunnable implements Runnable {
    public final ABSVideoControlView view;

    public ControlMarginRunnable(ABSVideoControlView view){
        this.view = view;
    }

    @Override
    public void run() {
        int margin = 32;
        if (view.orientationHelper != null) {
            float rotation = view.orientationHelper.getRotation2();
            int height;
            // When the render view is rotated by 90 or 270 degrees, its on-screen height is its
            // measured width.
            if (rotation == 90 || rotation == 270) {
                height = view.orientationHelper.getRenderView().getMeasuredWidth();
            } else {
                height = view.orientationHelper.getRenderView().getMeasuredHeight();
            }
            // Before the render view is measured its size is 0, so only the base 32 is used.
            // Example: screen 1920, height 1080 gives 32 + (1920 - 1080) / 2 = 452.
            if (height > 0) {
                margin = margin + (ScreenUtils.getScreenHeight(view.getContext()) - height) / 2;
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.bottomContainer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, margin);
        view.bottomContainer.setLayoutParams(layoutParams);
    }
}
