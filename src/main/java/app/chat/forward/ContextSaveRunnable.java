/*
 * Background task that passes two things to a new ConversationForwarder: the resource held by a
 * ForwardShareResultCallback and the Context captured at construction.
 * ForwardShareResultCallback.onFailed starts it on its own thread.
 */
package app.chat.forward;

import android.content.Context;

import app.group.listener2.ConversationForwarder;

public class ContextSaveRunnable implements Runnable {

    public final ForwardShareResultCallback callback;
    public final Context context;

    public ContextSaveRunnable(ForwardShareResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        new ConversationForwarder().forward(context, callback.resource);
    }
}
