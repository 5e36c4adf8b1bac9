/*
 * Runs the conversation forward of a collected resource, using the application context because the
 * activity is finished right after this task starts.
 */
package app.chat.forward;

import app.group.listener2.ConversationForwarder;

public class ShareResourceTask implements Runnable {

    public final ShareResultCallback task;

    public ShareResourceTask(ShareResultCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        new ConversationForwarder().forward(task.presenter.activity.getApplicationContext(), task.resource);
    }
}
