/*
 * Background task that hands the callback's resource to a new ConversationForwarder using the
 * application context. That context stays valid after the activity finishes, which happens right
 * after this thread starts.
 */
package app.chat.forward;

import app.group.listener2.ConversationForwarder;

public class ForwardSaveRunnable implements Runnable {

    public final ForwardResultCallback callback;

    public ForwardSaveRunnable(ForwardResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new ConversationForwarder().forward(callback.activity.getApplicationContext(),
                callback.resource);
    }
}
