/*
 * Keeps a floating section label in sync with the attachment search list. While scrolling, it
 * shows the section title of the top visible result. It hides the label when scrolling stops or
 * when there are no results.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AbsListView;

import com.elnoren.mobile.chat.bean.ChatRecordSearchByAttachmentBean;

public class ChatRecordScrollListener implements AbsListView.OnScrollListener {
    public final AttachmentSearchFragment owner;

    public ChatRecordScrollListener(AttachmentSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE || AttachmentSearchFragment.getResults(owner).isEmpty()) {
            AttachmentSearchFragment.getTopLabel(owner).setVisibility(View.GONE);
        } else {
            AttachmentSearchFragment.getTopLabel(owner).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header views come before the results in the list, so they are subtracted. With one
        // header and first visible position 3, result 2's title is shown. Positions on a header or
        // past the end leave the label text unchanged.
        int index = firstVisibleItem - AttachmentSearchFragment.getListViewForAdapter(owner).getHeaderViewsCount();
        if (index >= 0 && index < AttachmentSearchFragment.getResults(owner).size()) {
            ChatRecordSearchByAttachmentBean bean = AttachmentSearchFragment.getResults(owner).get(index);
            AttachmentSearchFragment.getTopLabel(owner).setText(bean.getSectionTitle());
        }
    }

}
