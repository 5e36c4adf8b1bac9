/*
 * A background loop that runs every 5 ms until the view reports stopped. It sends message 2 while
 * the view is shrinking, and message 1 otherwise, so the wave keeps expanding and fading between
 * shrink phases.
 */
package app.widget;

import android.os.SystemClock;

import com.fanzhou.widget.HeartBeatShapeView;

public class HeartBeatThread extends Thread {
    public final HeartBeatShapeView view;

    public HeartBeatThread(HeartBeatShapeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (!HeartBeatShapeView.isStopped(this.view)) {
            if (this.view.shrinking) {
                HeartBeatShapeView.getBeatHandler(this.view).sendEmptyMessage(2);
            } else {
                HeartBeatShapeView.getBeatHandler(this.view).sendEmptyMessage(1);
            }
            SystemClock.sleep(5);
        }
    }
}
