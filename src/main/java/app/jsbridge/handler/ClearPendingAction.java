/*
 * Login listener that, when login is cancelled, runs any raw params the LoginAction still holds
 * and then clears them, so they are processed at most once.
 */
package app.jsbridge.handler;

import android.text.TextUtils;

import app.account.NoOpLoginEvents;

/**
 * 执行并清除待处理的参数
 */
public class ClearPendingAction extends NoOpLoginEvents {
    public final LoginAction queue;

    public ClearPendingAction(LoginAction queue) {
        this.queue = queue;
    }

    @Override
    public void onCancel() {
        if (!TextUtils.isEmpty(LoginAction.getRawParams(queue))) {
            queue.process(LoginAction.getRawParams(queue));
            LoginAction.setRawParams(queue, null);
        }
    }
}
