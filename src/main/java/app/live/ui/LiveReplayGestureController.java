/*
 * Translates player gestures and control callbacks into actions on a LiveReplay and the shared
 * player from LiveMediaPlayerManager. Horizontal drags seek, vertical drags change window
 * brightness or the music stream volume, and each shows its indicator view with a fade-in.
 * hideControls fades the visible indicators out, and ReplayFadeOutListener then hides all three.
 * onGestureStart must run before onVolumeDrag, because it captures the starting and maximum volume
 * that each drag accumulates onto; most other callbacks call the superclass and forward to a
 * matching static LiveReplay handler.
 */
package app.live.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveReplay;

import org.greenrobot.eventbus.EventBus;

import app.live.model.EmptyModelB;

public class LiveReplayGestureController extends GestureCallback {
    /**
     * Volume state captured by onGestureStart; currentVolume stays a float so small drag steps add
     * up instead of being lost to the int truncation used when setting the system volume.
     */
    private float startVolume = 0;
    private float currentVolume = 0;
    private float maxVolume = 0;
    /**
     * Public so ReplayFadeOutListener can reach the replay's indicator views.
     */
    public final LiveReplay replay;

    public LiveReplayGestureController(LiveReplay replay) {
        this.replay = replay;
    }



    @Override
    public void onSeek(float distanceX) {
        super.onSeek(distanceX);

        // distanceX 为滑动距离，决定快进/快退
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            long current = LiveMediaPlayerManager.getInstance().getPlayer().getCurrentPosition();
            long duration = LiveMediaPlayerManager.getInstance().getPlayer().getDuration();
            // The step is distanceX times the full duration divided by 7: with a 700000 ms video,
            // distanceX 0.01 gives a 1000 ms step, and a distanceX of 7 would span the whole
            // length.
            long seekStep = (long) ((double) distanceX * (double) duration / 7.0); // 将滑动距离映射为 seek 时间
            // Each call seeks from the player's present position, not from the gesture start, so
            // successive calls add up.
            long seekTo = current + seekStep;
            // Clamped to the range 0 to duration: from 5000 ms a step of -8000 gives -3000, which
            // becomes 0.
            if (seekTo > duration) seekTo = duration;
            if (seekTo < 0) seekTo = 0;
            LiveMediaPlayerManager.getInstance().getPlayer().seekTo(seekTo,true);
            // The same clamped value feeds the stored progress, the seek bar and the time label so
            // all three agree.
            LiveReplay.setCurrentProgress(replay,(int) seekTo);
            LiveReplay.getOperationLayout(replay).setProgress((int) seekTo);
            LiveReplay.getProgressView(replay).setCurrentTime(TimeFormat.formatDuration(seekTo));
            LiveReplay.getProgressView(replay).setTotalTime(" / " + TimeFormat.formatDuration(duration));
            // Icon follows drag direction; a zero distance shows the backward icon.
            LiveReplay.getProgressView(replay).setProgressImage(distanceX > 0 ? R.drawable.video_forward_icon : R.drawable.video_backward_icon);

            // The fade-in starts only while the view is hidden, so repeated moves in one drag do
            // not restart it.
            if (LiveReplay.getProgressView(replay).getVisibility() != View.VISIBLE) {
                LiveReplay.getProgressView(replay).setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(replay.getContext(), R.anim.fade_in);
                animation.setDuration(300);
                LiveReplay.getProgressView(replay).startAnimation(animation);
            }
        }
    }

    @Override
    public void onGestureEnd() {
        super.onGestureEnd();
        LiveReplay.handleGestureEnd(replay);
    }

    @Override
    public void onBrightnessDrag(float distanceY) {
        super.onBrightnessDrag(distanceY);

        // screenBrightness is negative when the window follows the system setting; that case and 0
        // start from 0.5, and values between 0 and 0.01 are raised to 0.01.
        float startLight = ((Activity) replay.getContext()).getWindow().getAttributes().screenBrightness;
        if (startLight <= 0) {
            startLight = 0.5f;
        } else if (startLight < 0.01f) {
            startLight = 0.01f;
        }

        // Brightness is re-read from the window on each call and takes effect only after
        // setAttributes at the end.
        WindowManager.LayoutParams lpa = ((Activity) replay.getContext()).getWindow().getAttributes();
        // distanceY is added to the current brightness: from 0.5 a distanceY of 0.2 gives 0.7,
        // while 0.8 gives 1.3, clamped to 1.0.
        lpa.screenBrightness = startLight + distanceY;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }

        // The result lies between 0.01 and 1.0, so the indicator shows 1 to 100; 0.7 shows 70.
        LiveReplay.getBrightnessView(replay).setBrightness((int) (lpa.screenBrightness * 100));

        if (LiveReplay.getBrightnessView(replay).getVisibility() != View.VISIBLE) {
            LiveReplay.getBrightnessView(replay).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(replay.getContext(), R.anim.fade_in);
            animation.setDuration(300);
            LiveReplay.getBrightnessView(replay).startAnimation(animation);
        }

        ((Activity) replay.getContext()).getWindow().setAttributes(lpa);
    }

    @Override
    public void onPause() {
        super.onPause();
        LiveReplay.handlePause(replay);
    }

    @Override
    public void onResume() {
        super.onResume();
        LiveReplay.handleResume(replay);

    }

    @Override
    public void onStartPlayback() {
        super.onStartPlayback();

        LiveReplay.handleStartPlayback(replay);
    }

    @Override
    public void onPlay() {
        super.onPlay();

        LiveReplay.handlePlay(replay);
    }

    @Override
    public void hideControls() {
        super.hideControls();

        // One animation instance is shared by every visible indicator; its end callback hides all
        // three views at once.
        Animation fadeOut = AnimationUtils.loadAnimation(replay.getContext(), R.anim.fade_out);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new ReplayFadeOutListener(this));

        if (LiveReplay.getBrightnessView(replay).getVisibility() == View.VISIBLE) {
            LiveReplay.getBrightnessView(replay).startAnimation(fadeOut);
        }
        if (LiveReplay.getVolumeView(replay).getVisibility() == View.VISIBLE) {
            LiveReplay.getVolumeView(replay).startAnimation(fadeOut);
        }
        if (LiveReplay.getProgressView(replay).getVisibility() == View.VISIBLE) {
            LiveReplay.getProgressView(replay).startAnimation(fadeOut);
        }
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
        LiveReplay.handleVideoEnd(replay);
    }


    @Override
    public void onRestart() {
        super.onRestart();

        // Stores back the value read from isRestartPending, then posts an EmptyModelB on EventBus.
        LiveReplay.setRestartPendingFlag(replay, LiveReplay.isRestartPending(replay));
        EventBus.getDefault().post(new EmptyModelB());

    }

    @Override
    public void onFullscreenToggle() {
        super.onFullscreenToggle();

        LiveReplay.handleFullscreenToggle(replay);
    }

    @Override
    public void onLongPress() {
        super.onLongPress();
        LiveReplay.handleLongPress(replay);
    }



    @Override
    public void onGestureStart() {
        super.onGestureStart();
        // 手势开始，记录初始音量和系统最大音量
        startVolume = LiveReplay.getAudioManager(replay).getStreamVolume(AudioManager.STREAM_MUSIC);
        // Volume drags accumulate from this snapshot rather than from the value left by the
        // previous gesture.
        currentVolume = startVolume;
        maxVolume = LiveReplay.getAudioManager(replay).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onSingleTap() {
        super.onSingleTap();
        LiveReplay.handleSingleTap(replay);
    }

    @Override
    public void onScrollEnd() {
        super.onScrollEnd();
        LiveReplay.handleScrollEnd(replay);
    }

    @Override
    public void onPlayerResume() {
        super.onPlayerResume();
        // A player resume runs the same LiveReplay handler as onPlay.
        LiveReplay.handlePlay(replay);
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();
        LiveReplay.handlePlayerPause(replay);
    }

    @Override
    public void onVolumeDrag(float distanceY) {
        super.onVolumeDrag(distanceY);
        // 音量拖动处理，计算音量变化并更新界面显示
        // distanceY > 0 增加音量，distanceY < 0 减少音量
        float volumeChange = distanceY * maxVolume * 2.5f;
        // With maxVolume 15, distanceY 0.1 adds 3.75, so a distanceY of 0.4 crosses the whole
        // range; the system then gets the truncated level 3 while the indicator, using the float,
        // shows 25.
        currentVolume = currentVolume + volumeChange;

        // 限制音量范围在 0 到最大音量之间
        if (currentVolume > maxVolume) {
            // Clamping the accumulator itself means a drag past either end reverses as soon as its
            // direction changes.
            currentVolume = maxVolume;
        }
        if (currentVolume < 0) {
            currentVolume = 0;
        }

        // 设置系统音量
        LiveReplay.getAudioManager(replay).setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolume, 0);

        // 更新界面显示
        LiveReplay.getVolumeView(replay).setVolume((int) (currentVolume / maxVolume * 100));

        // 如果音量为0，显示静音图标
        LiveReplay.getVolumeView(replay).setVolumeImage(currentVolume <= 0 ? R.drawable.video_volume_icon_mute : R.drawable.video_volume_icon);

        // 显示音量控制界面
        if (LiveReplay.getVolumeView(replay).getVisibility() != View.VISIBLE) {
            LiveReplay.getVolumeView(replay).setVisibility(View.VISIBLE);
            Animation fadeIn = AnimationUtils.loadAnimation(replay.getContext(), R.anim.fade_in);
            fadeIn.setDuration(300);
            LiveReplay.getVolumeView(replay).startAnimation(fadeIn);
        }
    }
}
