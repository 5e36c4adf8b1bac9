/*
 * Reacts to the topic list coming to rest after a scroll. It toggles the back-to-top button and,
 * when the footer allows it, asks the reply footer to load the next page.
 */
package app.note.detail;

import android.view.View;
import android.widget.AbsListView;

import app.datalist.IntentExtras;

public class ListScrollListener2 implements AbsListView.OnScrollListener {

    public final NoteDetailFragment owner;

    public ListScrollListener2(NoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // With the first visible position at 50 or more the button shows; at 49 it is hidden.
            if (NoteDetailFragment.getTopicListView(owner).getFirstVisiblePosition() >= 50) {
                NoteDetailFragment.getToTopButton(owner).setVisibility(View.VISIBLE);
            } else {
                NoteDetailFragment.getToTopButton(owner).setVisibility(View.GONE);
            }

            // 滚动到最后一项时通过页脚加载更多
            if (NoteDetailFragment.getLoadMode(owner) == IntentExtras.code6) {
                return;
            }

            // More loads only when the last row counted by the list is visible, the footer reports
            // state 0 and it still has more to load. In load mode code6 this check is never
            // reached.
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1
                    && NoteDetailFragment.getReplyFooter(owner).getState() == 0
                    && NoteDetailFragment.getReplyFooter(owner).canLoadMore()) {
                NoteDetailFragment.getReplyFooter(owner).loadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }
}
