/*
 * Footer listener for ReplyMeFragment that answers a load-more request by asking the fragment to
 * reload its data.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class FooterLoadMoreListener implements ViewTopicListFooter.FooterListener {
    public final ReplyMeFragment fragment;

    public FooterLoadMoreListener(ReplyMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ReplyMeFragment.reloadData(this.fragment);
    }
}
