/*
 * Runnable that scrolls TopicDetailFragment's reply list to one past the given position. For
 * example, position 4 scrolls to adapter index 5.
 */
package app.group.listener2;

public class ScrollRunnable implements Runnable {

    public final TopicDetailFragment owner;
    public final int position;

    public ScrollRunnable(TopicDetailFragment topicDetailFragment, int pos) {
        this.owner = topicDetailFragment;
        this.position = pos;
    }

    @Override
    public void run() {
        TopicDetailFragment.getReplyList(owner).scrollToPosition(position + 1);
    }
}
