/*
 * Runnable that updates the notice detail topic list footer, doing nothing once the host activity
 * is reported finished.
 */
package app.notice.ui;

import android.view.View;
import app.common.util.ImageLoader;
import com.elnoren.mobile.R;

public class TopicListFooterUpdater implements Runnable {
    public final NoticeDetailFragment fragment;

    public TopicListFooterUpdater(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!ImageLoader.isFinished(NoticeDetailFragment.getHostActivity(this.fragment))) {
            // When the list has at least as many child views as items, e.g. 8 children for 8
            // items, all rows are on screen and the footer is hidden; otherwise it is shown with
            // the topiclist_code_thatall string.
            if (NoticeDetailFragment.getTopicList(this.fragment).getChildCount() >= NoticeDetailFragment.getTopicList(this.fragment).getCount()) {
                NoticeDetailFragment.getListFooter(this.fragment).setVisibility(View.GONE);
                return;
            }
            NoticeDetailFragment.getListFooter(this.fragment).setVisibility(View.VISIBLE);
            NoticeDetailFragment.getListFooter(this.fragment).showMessage(this.fragment.getString(R.string.topiclist_code_thatall));
        }
    }
}
