/*
 * Handler that applies list updates to an NPListFragment. Message 0 only refreshes the adapter.
 * Message 1 carries a PagingState: its page count is compared with the fragment's page index to
 * decide whether more pages remain, the loading footer is removed on the last page, and the total
 * size is recorded.
 */
package app.contentcenter.newspaper.rsschannel;

import android.os.Handler;
import android.os.Message;

import rss.task.PagingState;

import com.elnoren.mobile.contentcenter.newspaper.ui.NPCommonListFragmentActivity;

public class ListUpdateHandler extends Handler {

    public final NPCommonListFragmentActivity.NPListFragment fragment;

    public ListUpdateHandler(NPCommonListFragmentActivity.NPListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                fragment.mAdapter.notifyDataSetChanged();
                break;
            case 1:
                // A message 1 without an object is ignored.
                if (msg.obj != null) {
                    PagingState state = (PagingState) msg.obj;
                    // Example: with 5 pages and index 3, more remain and lastPage is cleared; with
                    // 5 and 5 the footer goes; a count of 0, or one below the index, changes
                    // neither.
                    if (state.getPageCount() > NPCommonListFragmentActivity.NPListFragment.getPageIndex(fragment)) {
                        NPCommonListFragmentActivity.NPListFragment.setLastPage(fragment, false);
                    } else if (state.getPageCount() > 0
                            && state.getPageCount() == NPCommonListFragmentActivity.NPListFragment.getPageIndex(fragment)) {
                        // The flag is written before the visibility check, so it is set even when
                        // the footer view itself is left in place.
                        fragment.getArguments().putBoolean(
                                "footerViewRemoved", true);
                        if (fragment.isVisible()) {
                            fragment.getListView()
                                    .removeFooterView(NPCommonListFragmentActivity.NPListFragment.getFooterView(fragment));
                        }
                    }
                    // The size is updated for every non-null state, whichever branch ran.
                    fragment.size = state.getSize();
                }
                break;
        }
    }
}
