/*
 * Handles message 1 on the thread that created this handler. It shrinks the view's radius by 0.8
 * and redraws; once the radius reaches zero or less, it reports the animation end and clears the
 * animating flag that stops CircleAnimationThread.
 */
package app.widget;

import android.os.Handler;
import android.os.Message;

import com.fanzhou.widget.CircleShapeView;

public class CircleShapeHandler extends Handler {
    public final CircleShapeView view;

    public CircleShapeHandler(CircleShapeView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Example: radius 2.0 steps to 1.2, then 0.4, then -0.4, and the next message ends the
            // animation.
            if (CircleShapeView.getRadius(this.view) > 0) {
                CircleShapeView.setRadius(this.view, (float) (CircleShapeView.getRadius(this.view) - 0.8));
                this.view.invalidate();
            } else {
                CircleShapeView.getAnimListener(this.view).onAnimationEnd();
                CircleShapeView.setAnimating(this.view, false);
            }
        }
    }
}
