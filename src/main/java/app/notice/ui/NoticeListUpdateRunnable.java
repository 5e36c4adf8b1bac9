/*
 * Applies a loaded batch of notices to the unsent notice fragment. It hides the progress and
 * no-data views, ends the pull refresh, and creates the adapter when the rows are still empty. It
 * then appends the batch and updates the send button. Next it either sets an empty tip (search or
 * no-content) or notifies the adapter and refreshes the swipe list after 10 ms. Finally it starts
 * the next send when auto send is on and the backlog is not empty.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;

import app.common.util.StringUtils3;

import java.util.List;

/**
 * 通知列表数据加载完成后的处理 Runnable
 *
 */
public class NoticeListUpdateRunnable implements Runnable {

    public final UnsentNoticeFragment host;
    public final List notices;

    public NoticeListUpdateRunnable(UnsentNoticeFragment host, List notices) {
        this.host = host;
        this.notices = notices;
    }

    @Override
    public void run() {
        host.getProgressView().setVisibility(View.GONE);
        host.getNoDataTip().setVisibility(View.GONE);
        host.getListView().refreshComplete();

        // 初次加载时设置Adapter
        if (host.getNoticeRows().isEmpty()) {
            host.updateAdapter(host.createAdapter());
            host.getContentListView().setAdapter(host.getNoticeAdapter());
        }

        // Load more is switched off on every batch, so a single load is treated as the whole list.
        host.getPendingListView().setHasMoreData(false);
        for (int i = 0; i < notices.size(); i++) {
            NoticeInfo notice = (NoticeInfo) notices.get(i);
            host.getNoticeData().add(notice);
        }

        host.callUpdateSendButton();

        if (host.getNoticeEntries().isEmpty()) {
            if (StringUtils3.isBlank(host.getKeyword())) {
                host.getEmptyTipView().setTipText(host.getString(R.string.no_cotent));
            } else {
                host.getNoDataView().setTipText(host.getString(com.fanzhou.R.string.common_no_search_result));
            }
            host.getEmptyNoticeView().setVisibility(View.GONE);
            host.getRefreshListView().setLoadMoreEnabled(false);
        } else {
            host.getContentAdapter().notifyDataSetChanged();
            host.getHandler().postDelayed(new RefreshListRunnable(this), 10);
        }
        // 自动发送
        if (host.isAutoSend() && host.getNoticeBacklog().size() > 0) {
            host.callSendNextNotice();
        }
    }
}
