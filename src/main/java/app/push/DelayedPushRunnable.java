/*
 * Runnable that holds a context and a message and, when run, passes them to reportClientState on
 * the held PushManager2, so the report can be handed to a thread or handler to run later.
 */
package app.push;

import android.content.Context;

public class DelayedPushRunnable implements Runnable {

    public final PushManager2 notifier;
    public final Context context;
    public final String message;

    public DelayedPushRunnable(PushManager2 notifier, Context context, String message) {
        this.notifier = notifier;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        notifier.reportClientState(context, message);
    }
}
