/*
 * When run, asks the activity of the given ChatMessageListener to refresh its messages.
 */
package app.chat.group2;

public class LoadRunnable implements Runnable {

    public final ChatMessageListener loader;

    public LoadRunnable(ChatMessageListener fragment) {
        this.loader = fragment;
    }

    @Override
    public void run() {
        loader.activity.refreshMessages();
    }
}
