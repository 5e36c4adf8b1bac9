/*
 * Hides the owner player's brightness and volume views when the animation it listens to ends;
 * start and repeat events do nothing.
 */
package app.live.ui;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.mobile.live.LivePlayer;

/**
 * 动画监听器，动画结束后隐藏亮度与音量视图
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final LivePlayerGestureListener owner;

    public AnimationEndListener(LivePlayerGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so neither view keeps its layout space.
        LivePlayer.getBrightnessView(owner.player).setVisibility(View.GONE);
        LivePlayer.getVolumeView(owner.player).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
