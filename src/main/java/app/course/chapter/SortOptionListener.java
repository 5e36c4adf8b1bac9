/*
 * Bottom-sheet option handler for the class student list that matches the chosen label against
 * three sort strings, clears one stored last id and sets the fragment's sort mode.
 */
package app.course.chapter;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;

public class SortOptionListener implements BottomOptionsWindow.OnOptionSelectListener {
    public final ClassStudentFragment fragment;

    public SortOptionListener(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onOptionSelected(String option) {
        // By number gives mode 2, by score mode 0, by score descending mode 1; each branch first
        // resets a last id to an empty string, and a label matching none of the three is ignored.
        if (StringUtils3.isEqual(option, fragment.getResources().getString(R.string.class_student_sort_by_number))) {
            ClassStudentFragment.setLastIdDefault(fragment, "");
            ClassStudentFragment.setSortModeFor(fragment, 2);
        } else if (StringUtils3.isEqual(option, fragment.getResources().getString(R.string.class_student_sort_by_score))) {
            ClassStudentFragment.setLastIdByNumber(fragment, "");
            ClassStudentFragment.setSortModeFor(fragment, 0);
        } else if (StringUtils3.isEqual(option, fragment.getResources().getString(R.string.class_student_sort_by_score_desc))) {
            ClassStudentFragment.setLastIdByScore(fragment, "");
            ClassStudentFragment.setSortModeFor(fragment, 1);
        }
    }

    /**
     * Cancelling changes nothing.
     */
    @Override
    public void onCancel() {

    }
}
