/*
 * A background loop that keeps sending message 1 to the CircleShapeView's handler while the view
 * is animating; each message shrinks the circle. The loop ends once that handler clears the
 * animating flag.
 */
package app.widget;

import android.os.SystemClock;

import com.fanzhou.widget.CircleShapeView;

public class CircleAnimationThread extends Thread {
    public final CircleShapeView view;

    public CircleAnimationThread(CircleShapeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (CircleShapeView.isAnimating(this.view)) {
            CircleShapeView.getAnimHandler(this.view).sendEmptyMessage(1);
            SystemClock.sleep(0);
        }
    }
}
