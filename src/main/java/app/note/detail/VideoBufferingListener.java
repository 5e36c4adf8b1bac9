/*
 * Forwards the media player's buffering percentage to the video activity's static
 * updateBufferProgress, ignoring which player reported it.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.VideoViewActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoBufferingListener implements IMediaPlayer.OnBufferingUpdateListener
{
    public VideoBufferingListener(VideoViewActivity activity)
    {
        this.activity = activity;
    }

    public final VideoViewActivity activity;

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent)
    {
        VideoViewActivity.updateBufferProgress(activity, percent);
    }
}
