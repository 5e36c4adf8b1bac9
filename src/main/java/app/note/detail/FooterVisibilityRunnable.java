/*
 * Shows or hides the reply footer depending on whether the active list fits on screen: the
 * show-detail list is checked for group topics, and the topic list otherwise.
 */
package app.note.detail;

import android.view.View;

public class FooterVisibilityRunnable implements Runnable {

    public final NoteDetailFragment owner;

    public FooterVisibilityRunnable(NoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (NoteDetailFragment.isGroupTopic(owner)) {
            // When every adapter item already has a child view, the whole list is on screen and
            // the footer is hidden; for example, 8 children for 8 items hides it, while 8 children
            // for 20 items shows it.
            if (NoteDetailFragment.getShowDetailListView(owner).getChildCount() >= NoteDetailFragment.getShowDetailListView(owner).getCount()) {
                NoteDetailFragment.getReplyFooter(owner).setVisibility(View.GONE);
            } else {
                NoteDetailFragment.getReplyFooter(owner).setVisibility(View.VISIBLE);
            }
        } else {
            if (NoteDetailFragment.getTopicListView(owner).getChildCount() >= NoteDetailFragment.getTopicListView(owner).getCount()) {
                NoteDetailFragment.getReplyFooter(owner).setVisibility(View.GONE);
            } else {
                NoteDetailFragment.getReplyFooter(owner).setVisibility(View.VISIBLE);
            }
        }
    }
}
