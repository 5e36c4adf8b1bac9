/*
 * List listener that drives paging through the fragment's shared page counter: refresh resets it
 * to 1, load-more increments it, and both hand it to loadPage.
 */
package app.message.task;

import com.elnoren.mobile.widget.ExtListView;

/**
 * A pull on the message list loads the first page again; load-more asks for the next one.
 */
public class LiveSession implements ExtListView.ListViewListener {

    public final MessageListFragment fragment;

    public LiveSession(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.page = 1;
        MessageListFragment.loadPage(fragment, fragment.page);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so page 3 asks for rows from offset 2 × PAGE_SIZE
        // onward, as PageRequestRunnable computes it.
        fragment.page++;
        MessageListFragment.loadPage(fragment, fragment.page);
    }
}
