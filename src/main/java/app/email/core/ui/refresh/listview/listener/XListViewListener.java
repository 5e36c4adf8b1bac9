/*
 * Implemented by the page that owns the list; the list calls these on gestures.
 */
package app.email.core.ui.refresh.listview.listener;

/**
 * What the pull-to-refresh list asks of its page: a pull at the top refreshes, the end of the list
 * loads the next page.
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
