/*
 * Runnable that, when run, hands its stored argument to the host SubscriptionStatusAction's
 * updateStatus.
 */
package app.jsbridge.handler;

public class DelayedCall implements Runnable {
    public final SubscriptionStatusAction host;
    public final String argument;

    public DelayedCall(SubscriptionStatusAction host, String argument) {
        this.host = host;
        this.argument = argument;
    }

    @Override
    public void run() {
        host.updateStatus(argument);
    }
}
