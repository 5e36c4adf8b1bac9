/*
 * Handles player info events for the compress activity. Only a rotation change acts: it stores the
 * degree and applies it to the render view when one exists, and other codes are ignored.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoInfoListener implements IMediaPlayer.OnInfoListener {

    public final CompressActivity activity;

    public VideoInfoListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(IMediaPlayer player, int whatInfo, int extra) {
        // The listed codes and any unknown code all reach the same break, which does nothing.
        switch (whatInfo) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                break;

            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                CompressActivity.setVideoRotationDegree(activity, extra);
                if (CompressActivity.getRenderView(activity) != null) {
                    CompressActivity.getRenderView(activity).setVideoRotation(extra);
                }
                break;

            default:
                break;
        }
        // Every code, whether handled or not, returns true to mark the info event as handled.
        return true;
    }
}
