/*
 * A background loop that runs every 5 ms until the view reports stopped. It sends message 2 to the
 * view's handler while the view is shrinking, and message 0 otherwise, which eases the heart size
 * without growing the wave.
 */
package app.widget;

import android.os.SystemClock;

import com.fanzhou.widget.HeartBeatShapeView;

public class HeartBeatIdleThread extends Thread {
    public final HeartBeatShapeView view;

    public HeartBeatIdleThread(HeartBeatShapeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (!HeartBeatShapeView.isStopped(this.view)) {
            if (this.view.shrinking) {
                HeartBeatShapeView.getBeatHandler(this.view).sendEmptyMessage(2);
            } else {
                HeartBeatShapeView.getBeatHandler(this.view).sendEmptyMessage(0);
            }
            SystemClock.sleep(5);
        }
    }

}
