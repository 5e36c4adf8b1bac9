/*
 * Wakes every thread waiting on the monitor of the task's messageBodies object when a send
 * finishes, whether it succeeded or failed.
 */
package app.chat.group;

import com.hyphenate.EMCallBack;

public class NotifyCallback implements EMCallBack {

    public final GroupSendTask waiter;

    public NotifyCallback(GroupSendTask locker) {
        this.waiter = locker;
    }

    @Override
    public void onSuccess() {
        // notifyAll must be called while holding that same monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (waiter.messageBodies) {
            waiter.messageBodies.notifyAll();
        }
    }

    @Override
    public void onError(int code, String error) {
        synchronized (waiter.messageBodies) {
            waiter.messageBodies.notifyAll();
        }
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
