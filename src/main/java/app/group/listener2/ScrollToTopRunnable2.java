/*
 * Runnable that smoothly scrolls the topic body fragment's list view back to the first position.
 */
package app.group.listener2;

public class ScrollToTopRunnable2 implements Runnable {
    public final TopicBodyFragment fragment;

    public ScrollToTopRunnable2(TopicBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TopicBodyFragment.getListView(this.fragment).smoothScrollToPosition(0);
    }
}
