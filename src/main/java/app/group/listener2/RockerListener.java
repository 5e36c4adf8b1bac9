/*
 * Gives each rocker direction its own listener on the single shared countdown timer, and restarts
 * the timer on every change.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.misavio.view.RockerView;
import com.elnoren.mobile.misavio.view.ScreenCastController;

import app.course.attach.CountdownTimer;

/**
 * The rocker of the image viewer: while it is pushed one way, the shared timer turns the viewer to
 * that way's image once a second (up 1, down 2, left 3, right 4); let go, the timer stops.
 */
public class RockerListener implements ScreenCastController.DirectionListener {

    public final TopicImageViewerActivity activity;

    public RockerListener(TopicImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDirectionChanged(RockerView.Direction direction) {
        CountdownTimer timer = CountdownTimer.getInstance();
        // Stopping first means a new direction never runs alongside the previous direction's
        // listener.
        timer.stop();
        switch (direction) {
            case UP:
                timer.setListener(new TopicImageOneListener(this));
                break;
            case DOWN:
                timer.setListener(new TopicImageTwoListener(this));
                break;
            case LEFT:
                timer.setListener(new ImageViewerListener(this));
                break;
            case RIGHT:
                timer.setListener(new TopicImageOpenListener(this));
                break;
            // Any other direction value returns after the stop above, so the timer stays idle.
            default:
                return;
        }
        // The timer starts only after the new listener is set, so its first tick goes to the
        // chosen direction.
        timer.start();
    }
}
