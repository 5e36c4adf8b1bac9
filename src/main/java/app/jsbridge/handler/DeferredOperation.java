/*
 * Operation that processes the target params captured at construction, then clears the
 * LoginAction's stored raw params so the pending request is not run again.
 */
package app.jsbridge.handler;

import app.account.Operation;

/**
 * 执行待处理的参数并清除
 */
public class DeferredOperation implements Operation {
    public final LoginAction queue;
    public final String target;

    public DeferredOperation(LoginAction queue, String target) {
        this.queue = queue;
        this.target = target;
    }

    @Override
    public void operate() {
        queue.process(target);
        LoginAction.setRawParams(queue, null);
    }
}
