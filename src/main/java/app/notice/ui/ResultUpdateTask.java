/*
 * Applies a batch of loaded notices to the draft fragment. It hides the footer and loading views,
 * ends pull-to-refresh, and adds the items to a list chosen by the fragment's control flag. It
 * then shows either an empty state or the refreshed list. When entries are displayed, it posts
 * RefreshPraiseTask 10 ms later to close the load-more footer.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;

import java.util.List;

import app.common.util.StringUtils3;

public class ResultUpdateTask implements Runnable {
    public final NoticeDraftFragment fragment;
    public final List items;

    public ResultUpdateTask(NoticeDraftFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        NoticeDraftFragment.getFooterView(fragment).setVisibility(View.GONE);
        NoticeDraftFragment.getLoadingView(fragment).setVisibility(View.GONE);
        NoticeDraftFragment.getPullListView(fragment).onRefreshComplete();
        // An adapter is created and attached only when the notices list is empty, so later batches
        // reuse the existing one.
        if (NoticeDraftFragment.getNotices(fragment).isEmpty()) {
            NoticeDraftFragment.setAdapter(fragment, fragment.createAdapter());
            NoticeDraftFragment.getNoticeListView(fragment).setAdapter(NoticeDraftFragment.getAdapter(fragment));
        }
        // More data is always reported as absent, so each batch is treated as the last.
        NoticeDraftFragment.getLoadMoreListView(fragment).setHasMoreData(false);
        if (NoticeDraftFragment.getControlFlag(fragment) == 2) {
            NoticeDraftFragment.getNoticeList(fragment).addAll(items);
        } else {
            for (int i = 0; i < items.size(); i++) {
                NoticeInfo info = (NoticeInfo) items.get(i);
                if (info.getSourceType() != 1000) {
                    NoticeDraftFragment.getNoticeItems(fragment).add(info);
                }
            }
        }
        NoticeDraftFragment.refreshClearState(fragment);
        if (NoticeDraftFragment.getDisplayedNotices(fragment).isEmpty()) {
            // With no keyword the no-content tip is shown; otherwise the no-search-result tip is
            // shown.
            if (StringUtils3.isEmpty(NoticeDraftFragment.getKeyword(fragment))) {
                NoticeDraftFragment.getEmptyView(fragment).setTipText(fragment.getString(R.string.no_cotent));
            } else {
                NoticeDraftFragment.getSearchEmptyView(fragment).setTipText(fragment.getString(com.fanzhou.R.string.common_no_search_result));
            }
            NoticeDraftFragment.getEmptyLayout(fragment).setVisibility(View.VISIBLE);
            NoticeDraftFragment.getStatusFooter(fragment).showFooter(false);

        } else {
            NoticeDraftFragment.getNoticeAdapter(fragment).notifyDataSetChanged();
            NoticeDraftFragment.getHandler(fragment).postDelayed(new RefreshPraiseTask(this), 10);
        }
    }
}
