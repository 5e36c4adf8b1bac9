/*
 * Each timer tick starts a fresh EmailPoller on its own thread when an account is set, without
 * waiting for an earlier poll to finish.
 */
package app.email.common;

import app.email.core.cover.AppConstants;

import java.util.TimerTask;

/*******************************************************************************
 * @类    名: 轮询任务
 *
 * @描    述: 调用EmailPoller执行拉取邮件任务
 *
 * @场景说明: 继承TimerTask
 *
 ******************************************************************************/
public class PollTask extends TimerTask {

    public final PollScheduler scheduler;

    public PollTask(PollScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        if(AppConstants.CURRENT_ACCOUNT != null)
            new EmailPoller(scheduler.getContext(scheduler)).startPolling();
    }
}
