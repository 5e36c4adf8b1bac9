/*
 * Loop that, until the view reports it has stopped, sends one animation message about every 5 ms.
 * It sends 2 while the view is running, and otherwise 0, which moves the level toward the
 * amplitude.
 */
package zallalix.parcel;

import android.os.SystemClock;

import com.elnoren.mobile.zallalix.HeartBeatShapeView1;

/**
 * 空闲状态的动画变化。
 */
public class HeartBeatIdleThread extends Thread {

    public final HeartBeatShapeView1 view;

    public HeartBeatIdleThread(HeartBeatShapeView1 view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        while (!HeartBeatShapeView1.isStopped(view)) {
            if (view.running) {
                HeartBeatShapeView1.getAnimHandler(view).sendEmptyMessage(2);
            } else {
                HeartBeatShapeView1.getAnimHandler(view).sendEmptyMessage(0);
            }
            // The sleep sets the step rate; the handler applies each step and redraws on its own
            // thread.
            SystemClock.sleep(5);
        }
    }
}
