/*
 * Asks the group manager activity for the next page when the list footer requests more; false is
 * passed to loadData for this load.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.fanzhou.widget.ListFooter;

public class ListFooterLoadMoreListener implements ListFooter.OnLoadMoreListener {
    public final TeacherClassGroupManagerActivity activity;

    public ListFooterLoadMoreListener(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        TeacherClassGroupManagerActivity.loadData(activity, false);
    }
}
