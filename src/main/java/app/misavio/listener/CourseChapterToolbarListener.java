/*
 * Handles the toolbar actions of CourseChapterSelectorActivity by comparing the clicked view with
 * the toolbar's right, second left and left action views, all read fresh through the activity's
 * static accessors on each click. Right confirms the selection, the second left action toggles
 * select-all, and left goes back.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;

public class CourseChapterToolbarListener implements CToolbar.OnActionClickListener {
    public final CourseChapterSelectorActivity activity;

    public CourseChapterToolbarListener(CourseChapterSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        if (view == CourseChapterSelectorActivity.getToolbar(this.activity).getRightAction()) {
            // Confirm does nothing while no chapter is selected.
            if (CourseChapterSelectorActivity.getSelectedItems(this.activity).size() > 0) {
                CourseChapterSelectorActivity.confirmSelection(this.activity);
            }
        } else if (view == CourseChapterSelectorActivity.getToolbar(this.activity).getLeftAction2()) {
            // Select-all empties or fills the activity's selected list in place; filling clears
            // the list first, so no item is added twice. updateButtons runs after either change.
            if (CourseChapterSelectorActivity.isAllSelected(this.activity)) {
                CourseChapterSelectorActivity.getSelectedItems(this.activity).clear();
                CourseChapterSelectorActivity.getAdapter(this.activity).notifyDataSetChanged();
            } else {
                CourseChapterSelectorActivity.getSelectedItems(this.activity).clear();
                CourseChapterSelectorActivity.getSelectedItems(this.activity).addAll(CourseChapterSelectorActivity.getAllItems(this.activity));
                CourseChapterSelectorActivity.getAdapter(this.activity).notifyDataSetChanged();
            }
            CourseChapterSelectorActivity.updateButtons(this.activity);
        } else if (view == CourseChapterSelectorActivity.getToolbar(this.activity).getLeftAction()) {
            this.activity.onBackPressed();
        }
    }
}
