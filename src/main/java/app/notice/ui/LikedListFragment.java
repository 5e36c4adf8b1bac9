/*
 * Lists who liked a notice, reusing NotePraiseFragment's paging and title bar but titling with the
 * like count and fetching pages from the notice praises URL for noticeId.
 */
package app.notice.ui;

import android.os.Bundle;

import app.api.urls.ApiUrls;
import app.note.detail.NotePraiseFragment;

import com.elnoren.mobile.R;

public class LikedListFragment extends NotePraiseFragment {
    public int noticeId;

    @Override
    public void updatePraiseCountText() {
        // For a praiseCount of 5 the title is "5" followed directly by the notice_liked_list text.
        titleBar.titleView.setText(praiseCount + getString(R.string.notice_liked_list));
    }

    @Override
    public String buildUrl(int lastPosition, int pageSize) {
        return ApiUrls.getNoticePraisesUrl(activity, noticeId + "", lastPosition + "", pageSize, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Read before calling super so noticeId is already set when the parent's setup runs; a
        // missing key gives -1.
        noticeId = getArguments().getInt("noticeId", -1);
        super.onActivityCreated(savedInstanceState);
    }
}
