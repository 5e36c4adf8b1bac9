/*
 * Runnable, reached through a dismiss task, that hides every control widget and the overlay. In
 * immersive full screen with navigation hiding enabled, it also hides the system navigation.
 */
package app.video.listener;

import android.view.View;

import com.elnoren.videoplayer.base.ABSVideoControlView;

import app.video.player.common.ScreenUtils;

public class HideControlsRunnable implements Runnable {
    public final ABSVideoControlView.DismissControlTask owner;

    public HideControlsRunnable(ABSVideoControlView.DismissControlTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outerView.hideAllWidgets();
        owner.outerView.setViewVisibility(owner.outerView.overlayView, View.GONE);
        // All three flags must be true; otherwise the navigation bar is left as it is.
        if (owner.outerView.hideNavigationEnabled && owner.outerView.fullScreen && owner.outerView.immersive) {
            ScreenUtils.hideNavigation(owner.outerView.activityContext);
        }
    }
}
