/*
 * When FlowerHelper reports a group load complete, redraws the notice detail fragment's reply list
 * by notifying its reply adapter.
 */
package app.notice.ui;

import app.flower.detail.FlowerHelper;

public class TopicListLoadCompleteListener implements FlowerHelper.GroupLoadListener {
    public final NoticeDetailFragment fragment;

    public TopicListLoadCompleteListener(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadComplete() {
        NoticeDetailFragment.getReplyAdapter(this.fragment).notifyDataSetChanged();
    }
}
