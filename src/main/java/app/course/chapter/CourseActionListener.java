/*
 * Handles the course action popup menu by matching the tapped item's text against five operation
 * labels supplied by the caller, then calling the matching static hook on CourseChapterFragment.
 * The labels are compared by value, so the strings given here must equal the ones shown in the
 * popup.
 */
package app.course.chapter;

import app.common.util.StringUtils3;
import app.widget.TextMenuPopup;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Knowledge;

public class CourseActionListener implements TextMenuPopup.OnItemSelectListener {

    /**
     * Fragment that receives the chosen action; the popup is stored only so it can be dismissed.
     */
    public final CourseChapterFragment fragment;
    public final TextMenuPopup popup;
    public final String addUnitOp;
    public final String importCourseOp;
    public final String recommendCourseOp;
    public final String sortCourseOp;
    public final String courseSettingOp;

    public CourseActionListener(CourseChapterFragment fragment, TextMenuPopup popup, String addUnitOp,
                                String importCourseOp, String recommendCourseOp,
                                String sortCourseOp, String courseSettingOp) {
        this.fragment = fragment;
        this.popup = popup;
        this.addUnitOp = addUnitOp;
        this.importCourseOp = importCourseOp;
        this.recommendCourseOp = recommendCourseOp;
        this.sortCourseOp = sortCourseOp;
        this.courseSettingOp = courseSettingOp;
    }

    @Override
    public void onItemSelected(String text) {
        // The popup closes before the fast-click check, so even a rejected rapid tap still
        // dismisses the menu.
        this.popup.dismissIfShowing();

        if (CommonUtils.isFastClick()) {
            return;
        }
        // Only the first matching label runs. Text that matches none of the five labels does
        // nothing.
        if (StringUtils3.isEqual(text, addUnitOp)) {
            // A null Knowledge is passed because these actions come from the course-level menu,
            // not from a particular unit.
            CourseChapterFragment.invokeAddUnit(fragment, (Knowledge) null);
        } else if (StringUtils3.isEqual(text, importCourseOp)) {
            CourseChapterFragment.invokeImportMenu(fragment);
        } else if (StringUtils3.isEqual(text, recommendCourseOp)) {
            CourseChapterFragment.invokeShareCourse(fragment);
        } else if (StringUtils3.isEqual(text, sortCourseOp)) {
            CourseChapterFragment.invokeChapterSortEditor(fragment, (Knowledge) null);
        } else if (StringUtils3.isEqual(text, courseSettingOp)) {
            CourseChapterFragment.invokeCourseSettings(fragment);
        }
    }
}
