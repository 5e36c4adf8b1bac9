/*
 * Scroll callback for the note detail screen. It records any scroll as the last interaction time
 * and, once scrolling stops, toggles the back-to-top button and starts loading more replies when
 * the list end is reached.
 */
package app.note.detail;

import android.view.View;

import app.datalist.DataTypes;
import app.detail.scroll.DetailScrollCallback;

public class ListScrollListener3 implements DetailScrollCallback {
    public final NoteDetailFragment host;

    public ListScrollListener3(NoteDetailFragment host) {
        this.host = host;
    }

    public void onViewScrolled(View view) {
        NoteDetailFragment.setLastClickTime(this.host, System.currentTimeMillis());
    }

    public void onScrollFinished() {
        // Example: with row 50 or later first on screen the button shows; with row 49 first it
        // hides.
        if (NoteDetailFragment.getTopicListView(this.host).getFirstVisiblePosition() >= 50) {
            NoteDetailFragment.getToTopButton(this.host).setVisibility(View.VISIBLE);
        } else {
            NoteDetailFragment.getToTopButton(this.host).setVisibility(View.GONE);
        }

        // Loading more needs all four conditions: the screen was not opened from a topic, the last
        // row is visible (say row 99 of 100), the footer is in state 0, and the footer reports
        // more to load.
        if (NoteDetailFragment.getFromType(this.host) != DataTypes.TYPE_TOPIC && NoteDetailFragment.getShowDetailListView(this.host).getLastVisiblePosition() == NoteDetailFragment.getShowDetailListView(this.host).getCount() - 1 && NoteDetailFragment.getReplyFooter(this.host).getState() == 0 && NoteDetailFragment.getReplyFooter(this.host).canLoadMore()) {
            NoteDetailFragment.getReplyFooter(this.host).loadMore();
        }
    }
}
