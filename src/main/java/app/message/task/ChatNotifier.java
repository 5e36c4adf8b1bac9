/*
 * Scroll listener that copies the top visible row index into the fragment's selectedPosition on
 * every scroll callback; scroll-state changes are ignored.
 */
package app.message.task;

import android.widget.AbsListView;

/**
 * Keeps the first visible row of the message list, so a recreated list scrolls back to it.
 */
public class ChatNotifier implements AbsListView.OnScrollListener {

    public final MessageListFragment fragment;

    public ChatNotifier(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll frame, so the field follows the list without waiting for scrolling
        // to stop.
        fragment.selectedPosition = firstVisibleItem;
    }
}
