/*
 * Countdown tick listener that calls TopicImageViewerActivity.performAction with action 1 on the
 * RockerListener's activity each time it ticks; the tick value is ignored.
 */
package app.group.listener2;

import app.course.attach.CountdownTimer;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;

public class TopicImageOneListener implements CountdownTimer.TickListener {
    public final RockerListener host;

    public TopicImageOneListener(RockerListener host) {
        this.host = host;
    }

    @Override
    public void onTick(int i) {
        TopicImageViewerActivity.performAction(host.activity, 1);
    }
}
