/*
 * Runnable that scrolls the topic body fragment to the position fixed at construction. The
 * fragment is read from the callbacks when the task runs, not when it is created.
 */
package app.group.listener2;

public class DelayedScrollTask implements Runnable {
    public final int position;
    public final TopicBodyFragment.ReplyPageCallbacks owner;

    public DelayedScrollTask(TopicBodyFragment.ReplyPageCallbacks callbacks, int scrollPosition) {
        this.owner = callbacks;
        this.position = scrollPosition;
    }

    @Override
    public void run() {
        TopicBodyFragment.scrollToPosition(owner.topicBodyFragment, position);
    }

}
