/*
 * Applies one animation step to a HeartBeatShapeView per message and then redraws. Message 0 eases
 * the heart size toward its target. Message 1 grows and fades the expanding wave. Message 2
 * shrinks both the wave and the heart until they fall below the minimum radius, then reports the
 * end. HeartBeatThread and HeartBeatIdleThread choose which message to send.
 */
package app.widget;

import android.os.Handler;
import android.os.Message;

import com.fanzhou.widget.HeartBeatShapeView;

public class HeartBeatHandler extends Handler {
    public final HeartBeatShapeView view;

    public HeartBeatHandler(HeartBeatShapeView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // Moves one unit per message and stops inside a band of 3 either side of the target.
            // With target 50, size 40 steps to 41, while sizes 47 through 53 stay where they are.
            if (HeartBeatShapeView.getHeartSize(this.view) < HeartBeatShapeView.getTargetHeartSize(this.view) - 3) {
                HeartBeatShapeView.setHeartSize(this.view, HeartBeatShapeView.getHeartSize(this.view) + 1);
            } else if (HeartBeatShapeView.getHeartSize(this.view) > HeartBeatShapeView.getTargetHeartSize(this.view) + 3) {
                HeartBeatShapeView.setHeartSize(this.view, HeartBeatShapeView.getHeartSize(this.view) - 1);
            }
            this.view.invalidate();
            break;
        case 1:
            HeartBeatShapeView.increaseWaveCount(this.view);
            // Once the radius passes 300, the wave restarts at the minimum radius and waving is
            // cleared. The increment below still runs, so the wave actually restarts at the
            // minimum plus 1.
            if (HeartBeatShapeView.getWaveRadius(this.view) > 300) {
                HeartBeatShapeView.setWaveRadius(this.view, HeartBeatShapeView.getMinRadius(this.view));
                HeartBeatShapeView.setWaving(this.view, false);
            }
            HeartBeatShapeView.setWaveRadius(this.view, 1.0F + HeartBeatShapeView.getWaveRadius(this.view));
            // Alpha falls linearly as the radius grows. Radius 150 gives 150*255/300 = 127.5,
            // truncated to 127, and radius 300 gives 0.
            HeartBeatShapeView.setWaveAlpha(this.view,
                    (int) ((300.0F - HeartBeatShapeView.getWaveRadius(this.view)) * 255.0F / 300.0F));
            this.view.invalidate();
            break;
        case 2:
            // Alpha is recomputed from the shrinking radius, so the wave becomes more opaque as it
            // contracts.
            HeartBeatShapeView.setWaveRadius(this.view, HeartBeatShapeView.getWaveRadius(this.view) - 1.0F);
            HeartBeatShapeView.setHeartSize(this.view, HeartBeatShapeView.getHeartSize(this.view) - 1);
            HeartBeatShapeView.setWaveAlpha(this.view,
                    (int) ((300.0F - HeartBeatShapeView.getWaveRadius(this.view)) * 255.0F / 300.0F));
            // Ends only when both the wave radius and the heart size are below the minimum. The
            // wave count and heart size are then reset to 0.
            if ((HeartBeatShapeView.getWaveRadius(this.view) < HeartBeatShapeView.getMinRadius(this.view))
                    && (HeartBeatShapeView.getHeartSize(this.view) < HeartBeatShapeView.getMinRadius(this.view))) {
                HeartBeatShapeView.getBeatListener(this.view).onAnimationEnd();
                HeartBeatShapeView.setWaveCount(this.view, 0);
                HeartBeatShapeView.setHeartSize(this.view, 0);
            }
            this.view.invalidate();
            break;
        default:
            break;
        }
    }
}
