/*
 * Countdown tick listener that calls TopicImageViewerActivity.performAction with action 2 on the
 * RockerListener's activity each time it ticks; the tick value is ignored.
 */
package app.group.listener2;

import app.course.attach.CountdownTimer;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;

public class TopicImageTwoListener implements CountdownTimer.TickListener {
    public final RockerListener host;

    public TopicImageTwoListener(RockerListener host) {
        this.host = host;
    }

    @Override
    public void onTick(int i) {

        TopicImageViewerActivity.performAction(host.activity, 2);
    }
}
