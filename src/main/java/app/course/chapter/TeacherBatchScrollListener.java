/*
 * Scroll listener that starts paging on the batch edit screen when the list's last row comes into
 * view. It checks canLoadMore, then calls prepareLoadMore, shows the footer and calls
 * loadMoreData, in that order.
 */
package app.course.chapter;

import android.view.View;
import android.widget.AbsListView;

import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;

public class TeacherBatchScrollListener implements AbsListView.OnScrollListener {
    public final TeacherBatchEditDataActivity activity;

    public TeacherBatchScrollListener(TeacherBatchEditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sum equals the total when the last row is visible, for example first 15 plus 5
        // visible of 20. An empty list gives 0 + 0 == 0 and also enters. onScroll fires
        // repeatedly, so canLoadMore is what stops duplicate loads.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (!TeacherBatchEditDataActivity.canLoadMore(activity)) {
                return;
            }

            TeacherBatchEditDataActivity.prepareLoadMore(activity);
            TeacherBatchEditDataActivity.getFooterView(activity).setVisibility(View.VISIBLE);
            TeacherBatchEditDataActivity.loadMoreData(activity);
        }
    }
}
