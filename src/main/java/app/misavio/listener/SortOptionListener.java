/*
 * Turns a choice from the bottom options window into a student sort on the class group screen. It
 * matches the chosen text against three string resources. Each match clears the related text on
 * the activity and sorts with its own mode.
 */
package app.misavio.listener;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class SortOptionListener implements BottomOptionsWindow.OnOptionSelectListener{
    public final TeacherClassGroupManagerActivity activity;

    public SortOptionListener(TeacherClassGroupManagerActivity teacherClassGroupManagerActivity){
        this.activity = teacherClassGroupManagerActivity;
    }

    @Override
    public void onOptionSelected(String content) {
        // Mapping: sort by number gives mode 2, sort by score gives mode 0, and sort by score
        // descending gives mode 1. Text that matches none of them changes nothing.
        if (StringUtils3.isEqual(content, activity.getResources().getString(R.string.class_student_sort_by_number))) {
            TeacherClassGroupManagerActivity.setSortByNumberText(activity,"");
            TeacherClassGroupManagerActivity.sortStudents(activity, 2);
        } else if (StringUtils3.isEqual(content, activity.getResources().getString(R.string.class_student_sort_by_score))) {
            TeacherClassGroupManagerActivity.setSortByScoreText(activity,"");
            TeacherClassGroupManagerActivity.sortStudents(activity, 0);
        } else if (StringUtils3.isEqual(content, activity.getResources().getString(R.string.class_student_sort_by_score_desc))) {
            TeacherClassGroupManagerActivity.setSortByScoreDescText(activity,"");
            TeacherClassGroupManagerActivity.sortStudents(activity, 1);
        }
    }

    /**
     * Cancelling leaves the current order as it is.
     */
    @Override
    public void onCancel() {

    }
}
