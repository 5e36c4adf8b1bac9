/*
 * Footer load-more callback that asks the notice detail fragment, through its static accessor, to
 * load more replies.
 */
package app.notice.ui;

import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;

public class TopicReplyFooterListener implements ViewTopicReplyListFooter.OnLoadMoreListener {
	public final NoticeDetailFragment fragment;

	public TopicReplyFooterListener(NoticeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		NoticeDetailFragment.accessLoadMoreReplies(fragment);
	}
}
