/*
 * Action task that, when performed, sends its stored argument to the page under the host action's
 * own name and always reports success by returning true.
 */
package app.jsbridge.handler;

/**
 * 回调任务
 */
public class CallbackTask extends ActionTask {
    public final InterceptAction host;
    public final String argument;

    public CallbackTask(InterceptAction host, String argument) {
        this.host = host;
        this.argument = argument;
    }

    @Override
    public boolean perform() {
        host.triggerJs(host.getName(), argument);
        return true;
    }
}
