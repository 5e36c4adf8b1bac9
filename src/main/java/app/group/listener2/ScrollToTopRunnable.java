package app.group.listener2;

public class ScrollToTopRunnable implements Runnable {
    public final TopicListFragment host;

    public ScrollToTopRunnable(TopicListFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Scrolls smoothly to position 0, the first row of the list.
        TopicListFragment.getTopicListView(host).smoothScrollToPosition(0);
    }
}
