/*
 * Countdown tick listener that opens the topic image viewer on every tick, passing a fixed index
 * of 3 rather than anything derived from the seconds left.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.TopicImageViewerActivity;

import app.course.attach.CountdownTimer;

public class ImageViewerListener implements CountdownTimer.TickListener {

    public final RockerListener owner;

    public ImageViewerListener(RockerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(int secondsUntilFinish) {
        int currentIndex = 3;
        TopicImageViewerActivity.startViewer(owner.activity, currentIndex);
    }
}
