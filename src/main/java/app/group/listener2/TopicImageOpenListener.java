/*
 * Launches the topic image viewer from the owner's activity, with the argument 4, on every tick it
 * receives. It ignores the remaining time.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.TopicImageViewerActivity;

import app.course.attach.CountdownTimer;

public class TopicImageOpenListener implements CountdownTimer.TickListener {

    public final RockerListener owner;

    public TopicImageOpenListener(RockerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(int remainTime) {
        TopicImageViewerActivity.launchViewer(owner.activity, 4);
    }
}
