/*
 * Deferred task that plays or fetches a video through the host activity's video player, and skips
 * the work when that activity has already been destroyed by the time it runs.
 */
package app.note.detail;

import app.common.util.ImageLoader;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.ui.VideoViewActivity;

public class PlayVideoRunnable implements Runnable {
    public final VideoPlayCallback host;
    public final AttVideo video;

    public PlayVideoRunnable(VideoPlayCallback host, AttVideo video) {
        this.host = host;
        this.video = video;
    }

    @Override
    public void run() {
        // The check happens when the runnable runs, not when it is posted, because the activity
        // may be destroyed in between.
        if (ImageLoader.isDestroyed(host.activity)) {
            return;
        }
        VideoViewActivity.getVideoPlayer(host.activity).playOrFetch(video);
    }
}
