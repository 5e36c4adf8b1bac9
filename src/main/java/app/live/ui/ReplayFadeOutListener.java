/*
 * Listener for the shared fade-out started by LiveReplayGestureController.hideControls; when the
 * animation ends it sets the brightness, volume and progress indicators to GONE.
 */
package app.live.ui;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.live.LiveReplay;

// 淡出动画监听器，用于在动画结束时隐藏相关视图
public class ReplayFadeOutListener implements Animation.AnimationListener {
    private final LiveReplayGestureController gestureHandler;

    public ReplayFadeOutListener(LiveReplayGestureController gestureHandler) {
        this.gestureHandler = gestureHandler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画结束时隐藏各种指示视图
        LiveReplay.getBrightnessView(gestureHandler.replay).setVisibility(View.GONE);
        // All three are hidden whichever ones were animating, and GONE also removes them from
        // layout.
        LiveReplay.getVolumeView(gestureHandler.replay).setVisibility(View.GONE);
        LiveReplay.getProgressView(gestureHandler.replay).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 动画开始时不需要特殊处理
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 动画重复时不需要特殊处理
    }
}
