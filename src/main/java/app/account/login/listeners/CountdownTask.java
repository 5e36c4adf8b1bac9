/*
 * Runnable that advances the code-login countdown by one step: it clears callbacks on the
 * activity's handler, then calls countDown with the counter decremented.
 */
package app.account.login.listeners;

import com.elnoren.mobile.study.account.LoginByCodeActivity;

public class CountdownTask implements Runnable {
    public final LoginByCodeActivity activity;
    public final int currentCounter;

    public CountdownTask(LoginByCodeActivity activity, int currentCounter) {
        this.activity = activity;
        this.currentCounter = currentCounter;
    }

    @Override
    public void run() {
        LoginByCodeActivity.getHandler(activity).removeCallbacks(null);
        // A task built with 60 passes 59 to the next step.
        LoginByCodeActivity.countDown(activity, currentCounter - 1);
    }
}
