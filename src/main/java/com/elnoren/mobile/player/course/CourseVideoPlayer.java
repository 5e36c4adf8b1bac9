/*
 * A course video player that limits forward seeking. lastPlayedProgressMax holds the furthest
 * position played so far, and while canTraceAfter is false, drags and seeks beyond it are pulled
 * back to that position. onProgressUpdate raises the limit as playback moves on and also switches
 * the skip button and playback speed. The seek bar callbacks snap the bar back in
 * onProgressChanged and clamp the real seek in onStopTrackingTouch, while isTrackingTouch, set
 * from start to stop of a drag, stops progress updates from moving the bar. Surface touches and
 * seek touch-up results are passed on to touchSurfaceListener.
 */
package com.elnoren.mobile.player.course;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.core.cover.util.Logger;
import app.core.cover.util.ScreenUtils;
import app.course.player.listener.PlayerStateListener;

import com.elnoren.mobile.R;
import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.player.ExtendVideoPlayer;
import com.elnoren.videoplayer.view.CXSpeedView;

import java.io.File;

/**
 * 课程视频播放器
 */
public class CourseVideoPlayer extends ExtendVideoPlayer {
    /**
     * Both playClarity overloads set pendingClarity and clarity to the same item.
     */
    public ClarityItem pendingClarity;
    public ClarityItem clarity;
    public int lastPlayedProgressMax;
    public boolean canTraceAfter = true;
    public PlayerStateListener touchSurfaceListener;

    /**
     * For a null clarity this returns false and changes no state; otherwise it records the item
     * and returns playVideo's result for the item's URL, and this overload also passes the File
     * through.
     */
    public boolean playClarity(ClarityItem clarity, boolean changeMode, File fileExists, String musicUrl) {
        if (clarity == null) return false;
        this.pendingClarity = clarity;
        this.clarity = clarity;
        return playVideo(pendingClarity.getUrl(),changeMode, fileExists,musicUrl);

    }


    public boolean playClarity(ClarityItem clarity, boolean changeMode, String musicUrl) {
        if (clarity == null) return false;
        this.pendingClarity = clarity;
        this.clarity = clarity;
        return playVideo(pendingClarity.getUrl(),changeMode, musicUrl);
    }

    @Override
    public void onInitView(Context context) {
        super.onInitView(context);
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
        if (placeholderView != null) {
            placeholderView.setVisibility(GONE);
        }
    }


    public int getLastPlayedProgressMax() {
        return lastPlayedProgressMax;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress is a percentage of the duration, so a progress of 40 with a duration of 600000
        // gives 240000.
        int position = progress * getDuration() / 100;

        // This acts only when forward seeking is off and the drag passes the limit: the bar is set
        // back to the limit and the time labels show the limit.
        if (position > lastPlayedProgressMax && !canTraceAfter) {
            //防止滑过头
            updateSeekBarProgress(lastPlayedProgressMax, seekBar);
            // When the limit is 0 the time labels are left unchanged.
            if (lastPlayedProgressMax > 0) {
                if (null != seekTimeView) {
                    seekTimeView.setText(ScreenUtils.formatTime(lastPlayedProgressMax));
                }
                if (fullscreenSeekHolder != null) {
                    fullscreenSeekTimeView.setText(ScreenUtils.formatTime(lastPlayedProgressMax));
                }

            }
        }

    }

    /**
     * 主要用于修改课程中进度条，及时响应显示
     */
    private void updateSeekBarProgress(int currentPostion, SeekBar seekBar) {
        int durationMax = getDuration();
        // This turns a position back into a percentage, for example 240000 * 100 / 600000 = 40,
        // and uses 1 in place of a zero duration so the division cannot fail.
        int curProgress = currentPostion * 100 / (durationMax == 0 ? 1 : durationMax);
        if (null != seekBar) {
            seekBar.setProgress(curProgress);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag is set here and cleared at the end of onStopTrackingTouch; while it is set,
        // onProgressUpdate skips the parent's bar refresh.
        isTrackingTouch = true;
        super.onStartTrackingTouch(seekBar);
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int position = seekBar.getProgress() * getDuration() / 100;
        boolean canSeek = true;
        //播放器拖动进度条重置播放位置
        if (getVideoManager() != null && hasVideoLoaded) {
            try {
                // This uses >= where onProgressChanged uses >, so a drop exactly on the limit also
                // seeks to the limit and reports canSeek as false.
                if (position >= lastPlayedProgressMax && !canTraceAfter) {
                    //防止课程滑过头
                    getVideoManager().seekTo(lastPlayedProgressMax);
                    canSeek = false;
                } else {
                    getVideoManager().seekTo(position);
                }

            } catch (Exception e) {
                // A failed seek is only logged, and the callback below and the reset of
                // isTrackingTouch still run.
                Logger.e(e.toString());
            }
        }

        //回调视频拖动的点，及是否能滑动
        if (playerCallback != null && isSeekable()) {
            // The callback gets the requested position even when the seek was clamped, together
            // with canSeek.
            if (isFullscreen()) {
                Logger.d("onClickSeekbarFullscreen");
                playerCallback.onFullscreenSeek(seekSource, position, canSeek);

            } else {
                Logger.d("onClickSeekbar");
                playerCallback.onSeek(seekSource, position, canSeek);
            }
        }

        isTrackingTouch = false;

    }

    public void setCanTraceAfter(boolean canTraceAfter) {
        this.canTraceAfter = canTraceAfter;
    }

    public void setLastPlayedProgressMax(int lastPlayedProgressMax) {
        this.lastPlayedProgressMax = lastPlayedProgressMax;
    }


    public CourseVideoPlayer(Context context) {
        super(context);
    }

    public CourseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseVideoPlayer(Context context, Boolean release) {
        super(context, release);
    }

    @Override
    public void onProgressUpdate(int secondaryProgress, int currentPosition, int duration) {

        //手动防滑过头
        if (currentPosition >= lastPlayedProgressMax && !canTraceAfter) {


            // At or past the limit with forward seeking off, the speed view's entry 1 is selected,
            // the speed is set to 1.0 and the skip button is disabled and greyed out; otherwise
            // the skip button is enabled again.
            if (speedView instanceof CXSpeedView) {
                ((CXSpeedView) speedView).setSelectedPosition(1);
            }
            setPlaybackSpeed(1.0F, true);
            skipButton.setEnabled(false);
            skipButton.setTextColor(getResources().getColor(R.color.color_555555));

        } else {
            skipButton.setEnabled(true);
            skipButton.setTextColor(getResources().getColor(R.color.white));
        }

        //更新当前播放的进度值
        if (lastPlayedProgressMax < currentPosition) {
            // The limit only ever grows, and it is raised after the check above, so the check
            // compares against the old maximum; with a limit of 100, a position of 120 first
            // disables skipping and then sets the limit to 120.
            lastPlayedProgressMax = currentPosition;
        }
        //拖动进度条时不刷新进度
        if (!isTrackingTouch) {
            // While the user drags, the parent does not redraw progress, so the drag is not
            // overwritten.
            super.onProgressUpdate(secondaryProgress, currentPosition, duration);
        }

    }

    public void setOnTouchSurfaceListener(PlayerStateListener playerStateListener) {
        this.touchSurfaceListener = playerStateListener;
    }

    @Override
    public void onSurfaceTouch(float x, float y) {
        super.onSurfaceTouch(x, y);
        if (this.touchSurfaceListener != null) {
            // After the parent handles the touch, every surface touch calls onReady on the
            // listener, if one is set.
            this.touchSurfaceListener.onReady();
        }

    }

    @Override
    public void onSeekTouchUp() {

        // The limit is applied only when the player is prepared, has a manager and currentState is
        // 2 or 5; in every other case the parent's handling runs unchanged.
        if (isPrepared && getVideoManager() != null && (currentState == 2 || currentState == 5)) {

            boolean seek = true;
            if (currentPosition >= lastPlayedProgressMax && !canTraceAfter) {
                // At the limit with forward seeking off, stopAtTraceLimit runs in place of the
                // parent's handling and the listener is told false; otherwise the listener is told
                // true.
                stopAtTraceLimit();
                seek = false;
            } else {
                super.onSeekTouchUp();
            }
            if (touchSurfaceListener != null) {
                touchSurfaceListener.onStateChanged(seek, currentPosition);
            }

        } else {
            super.onSeekTouchUp();
        }


    }
}
