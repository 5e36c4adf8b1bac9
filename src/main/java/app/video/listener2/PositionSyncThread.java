/*
 * Background thread that calls syncPosition with the start and end given at construction.
 */
package app.video.listener2;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

/**
 *  位置同步线程
 */
public class PositionSyncThread extends Thread {

    public final VideoPlayerActicity activity;
    public final int start;
    public final int end;

    public PositionSyncThread(VideoPlayerActicity activity, int start, int end) {
        this.activity = activity;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        // Play info is read when the thread runs, not when it is constructed.
        VideoPlayerActicity.syncPosition(activity, start, end, VideoPlayerActicity.getPlayInfo(activity));
    }
}
