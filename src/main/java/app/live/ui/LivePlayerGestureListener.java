/*
 * Turns gestures reported through GestureCallback into actions on a LivePlayer. Every override
 * calls the superclass first, and most then forward to a static LivePlayer handler. Volume and
 * brightness are handled here instead. onGestureStart reads the current and maximum music-stream
 * volume into fields, and each later onVolumeChange adds scaled deltas to that value, so volume
 * changes depend on a gesture having started. Brightness is read from and written back to the
 * window of the player's context, which must be an Activity for the casts to succeed.
 */
package app.live.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.live.model.LiveExitEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LivePlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播手势 触发
 */
public class LivePlayerGestureListener extends GestureCallback {

    public final LivePlayer player;

    // 音量变量
    public float initialVolume = 0;
    /**
     * Running volume kept as a float, so small deltas build up across calls before the cast to the
     * int that the AudioManager takes.
     */
    public float volume = 0;
    /**
     * Stream maximum. It stays 0 until onGestureStart has run.
     */
    public float maxVolume = 0;

    public LivePlayerGestureListener(LivePlayer player) {
        this.player = player;
    }

    /**
     * 单击
     */
    @Override
    public void onSingleTap() {
        super.onSingleTap();
        LivePlayer.handleSingleTap(player);
    }

    /**
     * 隐藏亮度、音量提示
     */
    @Override
    public void onHideControls() {
        super.onHideControls();
        Animation animation = AnimationUtils.loadAnimation(player.getContext(), R.anim.fade_out);
        animation.setDuration(300);
        // One Animation instance is shared by both indicators. Its end events go to an
        // AnimationEndListener that holds this listener.
        animation.setAnimationListener(new AnimationEndListener(this));
        // Only indicators that are currently visible are faded out; hidden ones are left
        // untouched.
        if (LivePlayer.getBrightnessView(player).getVisibility() == View.VISIBLE) {
            LivePlayer.getBrightnessView(player).startAnimation(animation);
        }
        if (LivePlayer.getVolumeView(player).getVisibility() == View.VISIBLE) {
            LivePlayer.getVolumeView(player).startAnimation(animation);
        }
    }

    /**
     * 音量操作
     */
    @Override
    public void onVolumeChange(float volumeDelta) {
        super.onVolumeChange(volumeDelta);
        // The delta is scaled by 2.5 times the maximum and then clamped to 0..maxVolume. For
        // example, with maxVolume 15 a delta of 0.1 adds 3.75, taking 7 to 10.75, which is set as
        // volume 10.
        volume += volumeDelta * maxVolume * 2.5f;
        if (volume > maxVolume) {
            volume = maxVolume;
        }
        if (volume < 0) {
            volume = 0;
        }
        // Flags 0 means the system volume panel is not shown; the player's own volume view below
        // is updated instead.
        LivePlayer.getAudioManager(player).setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
        // The percentage from the example is 10.75 / 15 * 100 = 71.6, shown as 71. If maxVolume is
        // still 0, the 0 / 0 result is NaN and the int cast yields 0.
        LivePlayer.getVolumeView(player).setVolume((int) (volume / maxVolume * 100));
        LivePlayer.getVolumeView(player).setVolumeImage(volume <= 0 ?
          R.drawable.video_volume_icon_mute : R.drawable.video_volume_icon);
        // The fade-in runs only on the change to visible, so repeated updates during one drag do
        // not restart it.
        if (LivePlayer.getVolumeView(player).getVisibility() != View.VISIBLE) {
            LivePlayer.getVolumeView(player).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(player.getContext(), R.anim.fade_in);
            animation.setDuration(300);
            LivePlayer.getVolumeView(player).startAnimation(animation);
        }
    }

    /**
     * 亮度操作
     */
    @Override
    public void onBrightnessChange(float brightnessDelta) {
        super.onBrightnessChange(brightnessDelta);
        // A value of 0 or below, including the negative value used when the window follows the
        // system setting, starts from 0.5.
        float brightness = ((Activity) player.getContext()).getWindow().getAttributes().screenBrightness; // 0~1
        if (brightness <= 0)
            brightness = 0.5f;
        else if (brightness < 0.01f)
            brightness = 0.01f;

        // Changes to lp take effect only when setAttributes is called at the end of this method.
        WindowManager.LayoutParams lp = ((Activity) player.getContext()).getWindow().getAttributes();
        lp.screenBrightness = brightness + brightnessDelta;
        // The result is clamped to 0.01..1. For example, 0.5 with a delta of -0.6 gives -0.1,
        // which is raised to 0.01 and shown as 1 percent.
        if (lp.screenBrightness > 1)
            lp.screenBrightness = 1;
        else if (lp.screenBrightness < 0.01f)
            lp.screenBrightness = 0.01f;
        LivePlayer.getBrightnessView(player).setBrightness((int) (lp.screenBrightness * 100));
        // 显示亮度图标
        if (LivePlayer.getBrightnessView(player).getVisibility() != View.VISIBLE) {
            LivePlayer.getBrightnessView(player).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(player.getContext(), R.anim.fade_in);
            animation.setDuration(300);
            LivePlayer.getBrightnessView(player).startAnimation(animation);
        }
        ((Activity) player.getContext()).getWindow().setAttributes(lp);
    }

    @Override
    public void onShowControls() {
        super.onShowControls();
        LivePlayer.handleShowControls(player);
    }

    @Override
    public void onToggleFullscreen() {
        super.onToggleFullscreen();
        LivePlayer.callToggleWindowStyle(player);
    }

    @Override
    public void onHideOverlay() {
        super.onHideOverlay();
        LivePlayer.handleHideOverlay(player);
    }

    @Override
    public void onTouchLock() {
        super.onTouchLock();
        LivePlayer.handleTouchLock(player);
    }

    @Override
    public void onExit() {
        super.onExit();
        // handleExit receives the play state read at this moment. The LiveExitEvent is posted on
        // the default EventBus after it returns.
        LivePlayer.handleExit(player, LivePlayer.getPlayState(player));
        EventBus.getDefault().post(new LiveExitEvent());
    }

    @Override
    public void onGestureBegin() {
        super.onGestureBegin();
        LivePlayer.handleGestureBegin(player);
    }

    @Override
    public void onGestureEnd() {
        super.onGestureEnd();
        LivePlayer.handleGestureEnd(player);
    }

    @Override
    public void onGestureStart() {
        super.onGestureStart();
        // 获取音量
        initialVolume = LivePlayer.getAudioManager(player).getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = initialVolume;
        maxVolume = LivePlayer.getAudioManager(player).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
