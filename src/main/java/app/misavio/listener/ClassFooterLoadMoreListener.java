/*
 * Load-more listener for a list footer that calls TeacherClassManagerActivity.loadClasses with the
 * flag false each time the footer asks for more items.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.fanzhou.widget.ListFooter;

public class ClassFooterLoadMoreListener implements ListFooter.OnLoadMoreListener {
    public final TeacherClassManagerActivity activity;

    public ClassFooterLoadMoreListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        TeacherClassManagerActivity.loadClasses(activity, false);
    }
}
