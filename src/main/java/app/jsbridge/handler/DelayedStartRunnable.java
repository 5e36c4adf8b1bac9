/*
 * Runnable that, when run, calls onStart on the listener of the AttachmentSendTask it wraps.
 */
package app.jsbridge.handler;

public class DelayedStartRunnable implements Runnable {

    public final AttachmentSendTask owner;

    public DelayedStartRunnable(AttachmentSendTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onStart();
    }
}
