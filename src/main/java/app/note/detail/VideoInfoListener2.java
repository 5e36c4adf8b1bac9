/*
 * Info listener for the player in VideoViewActivity. Only a rotation change has an effect; other
 * info codes are accepted and ignored, and every call returns true.
 */
package app.note.detail;

import com.elnoren.mobile.note.ui.VideoViewActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoInfoListener2 implements IMediaPlayer.OnInfoListener {
    public final VideoViewActivity activity;

    public VideoInfoListener2(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                // extra carries the video rotation
                VideoViewActivity.setRotation(activity, extra);
                // The rotation is stored on the activity even when there is no render view yet;
                // the view itself is updated only when it exists.
                if (VideoViewActivity.getRenderView(activity) != null)
                    VideoViewActivity.getRenderView(activity).setVideoRotation(extra);
                break;
            // These cases are listed only to be ignored; an unlisted code likewise falls through
            // to return true.
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                break;
        }
        return true;
    }
}
