/*
 * Seek bar listener for the replay. It updates the shown progress while the user drags, then seeks
 * the player and the danmaku view on release and decides whether playback has reached the end.
 */
package app.live.ui;

import android.widget.SeekBar;

import com.elnoren.mobile.live.LiveReplay;

public class LiveReplaySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final LiveReplay replay;

    public LiveReplaySeekListener(LiveReplay liveReplay) {
        replay = liveReplay;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update progress here, so programmatic setProgress calls do not feed back
        // into the replay.
        if (fromUser) {
            LiveReplay.updateProgress(replay, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //This will be called after user release the finger;
        if (LiveMediaPlayerManager.getInstance().hasPlayer()) {
            LiveMediaPlayerManager.getInstance().getPlayer().seekTo(LiveReplay.getCurrentProgress(replay), true);
        }
        LiveReplay.setCurrentProgress(replay, LiveReplay.getCurrentProgress(replay));
        final long seekTime = LiveReplay.getCurrentProgress(replay);
        LiveReplay.getOperationLayout(replay).getDanmakuView().seekWith(seekTime);
        // A release at or past the player's duration marks the replay ended, sets the manager
        // ready and pauses. Any earlier position clears the ended flag.
        if (LiveMediaPlayerManager.getInstance().hasPlayer() && LiveReplay.getCurrentProgress(replay) >= LiveMediaPlayerManager.getInstance().getPlayer().getDuration()) {
            LiveReplay.setEnded(replay, true);
            LiveMediaPlayerManager.getInstance().setReady(true);
            replay.pausePlayback();
        } else {
            LiveReplay.setEnded(replay, false);
        }
    }
}
