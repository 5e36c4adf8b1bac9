/*
 * Handles a choice from a CoursePopupMenu on the task editing screen by closing that menu and then
 * passing the chosen item string to the activity's applySelection.
 */
package app.misavio.listener;

import app.course.chapter.CoursePopupMenu;

import com.elnoren.mobile.misavio.ui.EditTaskActivity;

public class EditTaskInputListener implements CoursePopupMenu.ItemSelectedListener {

    public final EditTaskActivity activity;
    public final CoursePopupMenu dialog;

    public EditTaskInputListener(EditTaskActivity activity, CoursePopupMenu dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(String item) {
        dialog.dismiss();
        EditTaskActivity.applySelection(activity, item);
    }


}
