/*
 * Seek listener that records the wall-clock time of each completed seek on the video activity.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.VideoViewActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoSeekListener implements IMediaPlayer.OnSeekCompleteListener {
    public final VideoViewActivity activity;

    public VideoSeekListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // System.currentTimeMillis gives milliseconds since the epoch, so later comparisons must
        // use the same clock.
        VideoViewActivity.setLastSeekTime(activity, System.currentTimeMillis());
    }
}
