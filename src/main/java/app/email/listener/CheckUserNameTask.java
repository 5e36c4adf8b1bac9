/*
 * Looks up the uid for a user name under the current account and reports it to the activity's
 * handler. arg1 holds the lookup result and obj holds the user name. arg2 is 1 when the name
 * equals the stored "sp_userName" preference, else 0.
 */
package app.email.listener;

import android.os.Message;

import com.elnoren.email.activity.DeleteAccountActivity;

import app.email.dao.AccountDao;
import app.mail.login.EmailAccountHelper;

/**
 * 验证用户名的后台任务。
 */
public class CheckUserNameTask implements Runnable {

    public final DeleteAccountActivity activity;

    public final AccountDao checker;

    public final String userName;

    public CheckUserNameTask(DeleteAccountActivity activity, AccountDao checker, String userName) {
        this.activity = activity;
        this.checker = checker;
        this.userName = userName;
    }

    @Override
    public void run() {
        int result = checker.getUserUid(EmailAccountHelper.getInstance().getAccountName(activity), userName);
        Message msg = activity.handler.obtainMessage();
        msg.arg1 = result;
        msg.obj = userName;
        msg.arg2 = userName.equals(activity.preferences.getString("sp_userName")) ? 1 : 0;
        // The message is delivered on the thread of the handler's looper, not on the thread
        // running this task.
        msg.sendToTarget();
    }
}
