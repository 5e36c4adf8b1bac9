/*
 * Maps the option picked in the student sort bottom window to a sort of the class manager's
 * student list, by comparing the option text against three string resources.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

public class StudentSortListener implements BottomOptionsWindow.OnOptionSelectListener {
    public final TeacherClassManagerActivity activity;

    public StudentSortListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onOptionSelected(String option) {
        // Matching is by displayed text, so the options must be built from these same resources.
        // Each branch clears one sort key with an empty string and then calls sortStudents with
        // its mode: 2, 0 or 1.
        if (StringUtils3.isEqual(option, activity.getResources().getString(R.string.class_student_sort_by_number))) {
            TeacherClassManagerActivity.setNumberSortKey(activity, "");
            TeacherClassManagerActivity.sortStudents(activity, 2);
        } else if (StringUtils3.isEqual(option, activity.getResources().getString(R.string.class_student_sort_by_score))) {
            TeacherClassManagerActivity.setScoreSortKey(activity, "");
            TeacherClassManagerActivity.sortStudents(activity, 0);
        } else if (StringUtils3.isEqual(option, activity.getResources().getString(R.string.class_student_sort_by_score_desc))) {
            TeacherClassManagerActivity.setScoreDescSortKey(activity, "");
            TeacherClassManagerActivity.sortStudents(activity, 1);
        }
    }
}
