/*
 * Runnable that delivers a stored argument to the page under the host's name and logs it, but only
 * while the host's title bar still exists and is added.
 */
package app.jsbridge.handler;

import com.elnoren.library.log.CLog;

/**
 * 页面仍在时回调结果
 */
public class CheckedRunnable implements Runnable {
    public final SubscriptionStatusAction host;
    public final String argument;

    public CheckedRunnable(SubscriptionStatusAction host, String argument) {
        this.host = host;
        this.argument = argument;
    }

    @Override
    public void run() {
        // A missing or detached title bar drops the result silently, with neither the page call
        // nor the log line.
        if (host.titleBar == null || !host.titleBar.isAdded()) return;
        host.triggerJs(host.getName(), argument);
        CLog.log(host.getName() + " : " + argument);
    }
}
