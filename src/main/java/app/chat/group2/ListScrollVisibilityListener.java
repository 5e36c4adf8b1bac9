/*
 * Shows the conversation fragment's back-to-top button only while the list is scrolled well down,
 * and hides it otherwise. Only onScroll does any work.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AbsListView;

public class ListScrollVisibilityListener implements AbsListView.OnScrollListener {
    public final ConversationFragment host;

    public ListScrollVisibilityListener(ConversationFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The test is on the first visible item's index: 31 or more shows the button, and 30 still
        // hides it.
        if (firstVisibleItem > 30) {
            ConversationFragment.getToTopButton(host).setVisibility(View.VISIBLE);
        } else {
            ConversationFragment.getToTopButton(host).setVisibility(View.GONE);
        }

    }
}
