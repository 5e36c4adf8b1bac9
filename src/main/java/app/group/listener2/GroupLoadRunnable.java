/*
 * When run, dismisses the owner reached through the upload callback's owner field, so the
 * dismissal can be posted to run later.
 */
package app.group.listener2;

public class GroupLoadRunnable implements Runnable {
    public final TopicImageUploadCallback callback;

    public GroupLoadRunnable(TopicImageUploadCallback topicImageUploadCallback) {
        this.callback = topicImageUploadCallback;
    }

    public void run() {
        this.callback.owner.dismiss();
    }
}
