/*
 * Posted from PullTodosCallback.onFailure. It reports failure to the owner's refresher on the
 * handler's thread, then logs the pull request address together with the owner's account.
 */
package app.oa.schedule;

import android.util.Log;

public class PullFailureRunnable implements Runnable {
    public final PullTodosCallback owner;

    public PullFailureRunnable(PullTodosCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refresher.onFailure();
        Log.i("aaaa", "请求失败： https://schedule.example/interface/synchrodata/pulldata?modifyTime=0&account=" + this.owner.account);
    }
}
