/*
 * Same loop as the idle thread, except that it sends 1 when the view is not running, so the ring
 * grows and fades. While the view is running it sends 2.
 */
package zallalix.parcel;

import android.os.SystemClock;

import com.elnoren.mobile.zallalix.HeartBeatShapeView1;

/**
 * 驱动心跳动画的线程。
 */
public class HeartBeatPulseThread extends Thread {

    public final HeartBeatShapeView1 view;

    public HeartBeatPulseThread(HeartBeatShapeView1 view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        while (!HeartBeatShapeView1.isStopped(view)) {
            if (view.running) {
                HeartBeatShapeView1.getAnimHandler(view).sendEmptyMessage(2);
            } else {
                HeartBeatShapeView1.getAnimHandler(view).sendEmptyMessage(1);
            }
            // That is at most about 200 messages a second, and each one moves the ring radius by
            // 1.
            SystemClock.sleep(5);
        }
    }
}
