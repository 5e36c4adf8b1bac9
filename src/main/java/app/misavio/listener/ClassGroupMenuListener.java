/*
 * Popup-menu selection handler for the class group manager screen. It compares the selected title
 * with two localized string resources and opens either the group manager or the batch manager on
 * the activity. Matching is by displayed text, so a title equal to neither resource string is
 * ignored.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

import app.common.util.StringUtils3;
import app.menu.PopupMenu;

public class ClassGroupMenuListener implements PopupMenu.ItemSelectListener {
    public final TeacherClassGroupManagerActivity activity;

    public ClassGroupMenuListener(TeacherClassGroupManagerActivity activity) {this.activity = activity;}

    @Override
    public void onMenuItemClick(String title) {
        if (StringUtils3.isEquals(activity.getString(R.string.course_class_group_manager), title)) {
            TeacherClassGroupManagerActivity.openGroupManager(activity);
        } else if (StringUtils3.isEquals(activity.getString(R.string.course_class_group_manager_batch), title)) {
            TeacherClassGroupManagerActivity.openBatchManager(activity);
        }
    }
}
