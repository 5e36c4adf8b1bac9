/*
 * Player error listener that sets both the current and the target state of VideoViewActivity to
 * -1, then returns true to report the error as handled.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.VideoViewActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoErrorListener implements IMediaPlayer.OnErrorListener {
    public final VideoViewActivity activity;

    public VideoErrorListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        VideoViewActivity.setCurrentState(activity,-1);
        VideoViewActivity.setTargetState(activity,-1);
        return true;
    }
}
