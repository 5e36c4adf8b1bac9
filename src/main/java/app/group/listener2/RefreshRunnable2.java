/*
 * Runnable that clears the reply adapter's refreshing flag by calling setRefreshing with false.
 */
package app.group.listener2;

public class RefreshRunnable2 implements Runnable {
    public final TopicReplyAdapter owner;

    public RefreshRunnable2(TopicReplyAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void run() {
        TopicReplyAdapter.setRefreshing(owner, false);
    }
}
