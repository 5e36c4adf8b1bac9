/*
 * Runs PollTask on a Timer, first at once and then every ten minutes, and each run may start a new
 * poll.
 */
package app.email.common;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/*******************************************************************************
 * @类    名: 邮件拉取调度器
 *
 * @描    述: 每隔10分钟执行一次PollTask拉取邮件
 *
 ******************************************************************************/
public class PollScheduler {

    public static final long DELAY_MS = 1000L;

    public Timer timer;
    public TimerTask task;
    public Context context;

    public PollScheduler(Context context) {
        this.context = context;
        timer = new Timer();
        task = new PollTask(PollScheduler.this);
    }

    public void start() {
        // 600,000 ms is ten minutes. The task can be scheduled only once, so call start once per
        // instance. After stop, timer is null and start does nothing.
        if (timer != null)
            timer.scheduleAtFixedRate(task, 0, 600000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public static Context getContext(PollScheduler scheduler) {
        return scheduler.context;
    }
}
