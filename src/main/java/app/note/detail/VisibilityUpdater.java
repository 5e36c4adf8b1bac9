/*
 * Shows the reply footer only when the current list has more items than it has child views, using
 * the detail list for group topics and the topic list otherwise.
 */
package app.note.detail;

import android.view.View;

public class VisibilityUpdater implements Runnable {
    public final NoteDetailFragment fragment;

    public VisibilityUpdater(NoteDetailFragment noteDetailFragment) {
        this.fragment = noteDetailFragment;
    }

    @Override
    public void run() {
        if (NoteDetailFragment.isGroupTopic(this.fragment)) {
            // getChildCount counts row views that exist right now, while getCount counts adapter
            // items. Five items and five children means everything fits, so the footer is hidden;
            // twelve items and seven children shows it.
            if (NoteDetailFragment.getShowDetailListView(this.fragment).getChildCount() >= NoteDetailFragment.getShowDetailListView(this.fragment).getCount()) {
                NoteDetailFragment.getReplyFooter(this.fragment).setVisibility(View.GONE);
                return;
            }
            NoteDetailFragment.getReplyFooter(this.fragment).setVisibility(View.VISIBLE);
        } else if (NoteDetailFragment.getTopicListView(this.fragment).getChildCount() >= NoteDetailFragment.getTopicListView(this.fragment).getCount()) {
            NoteDetailFragment.getReplyFooter(this.fragment).setVisibility(View.GONE);
        } else {
            NoteDetailFragment.getReplyFooter(this.fragment).setVisibility(View.VISIBLE);
        }
    }
}
