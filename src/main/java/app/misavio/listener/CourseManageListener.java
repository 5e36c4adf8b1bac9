/*
 * Adapts ChapterCheckCallbacks events into calls on static helpers of TeacherCourseMangeActivity,
 * all working on the activity given at construction. The check-state callbacks forward only the
 * boolean and ignore the CompoundButton. Some callbacks navigate away: onRefresh starts the class
 * list for the current course, onInvert the teacher list, and onManageClick the course settings.
 * getCourse is read on each call, so the activity must already hold a course.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.ui.CourseClazzListActivity;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import app.course.chapter.ChapterCheckCallbacks;

public class CourseManageListener implements ChapterCheckCallbacks {

    public final TeacherCourseMangeActivity activity;

    public CourseManageListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllSelected() {
        // Role setting opens only for a course whose role is 1; for any other role, selecting all
        // does nothing here.
        if (TeacherCourseMangeActivity.getCourse(activity).role == 1) {TeacherCourseMangeActivity.openRoleSetting(activity);}
    }

    @Override
    public void onAllCleared() {TeacherCourseMangeActivity.clearSelection(activity);}

    @Override
    public void onPartChecked(CompoundButton buttonView, boolean isChecked) {TeacherCourseMangeActivity.setPartChecked(activity, isChecked);}

    @Override
    public void onGroupChecked(CompoundButton buttonView, boolean isChecked) {TeacherCourseMangeActivity.setGroupChecked(activity, isChecked);}

    @Override
    public void onSwitchChecked(CompoundButton buttonView, boolean isChecked) {TeacherCourseMangeActivity.setSwitchChecked(activity, isChecked);}

    @Override
    public void onItemChecked(CompoundButton buttonView, boolean isChecked) {TeacherCourseMangeActivity.setItemChecked(activity, isChecked);}

    /**
     * Only the course id is taken from the course; the class list screen loads its own data.
     */
    @Override
    public void onRefresh() {CourseClazzListActivity.start(activity, TeacherCourseMangeActivity.getCourse(activity).id, 34963);}

    /**
     * The whole course object is passed, unlike onRefresh, which passes only its id.
     */
    @Override
    public void onInvert() {CourseTeacherListActivity.start(activity, TeacherCourseMangeActivity.getCourse(activity));}

    @Override
    public void onDone() {
        // With a null or empty class list, finishing is skipped entirely, so finishSelection only
        // runs for a course that has at least one class.
        if (TeacherCourseMangeActivity.getCourse(activity).clazzList == null || TeacherCourseMangeActivity.getCourse(activity).clazzList.isEmpty()) {return;}
        TeacherCourseMangeActivity.finishSelection(activity);
    }

    @Override
    public void onCancel() {TeacherCourseMangeActivity.onCancelAction(activity);}

    @Override
    public void onManageClick() {TeacherCourseMangeActivity.openCourseSettings(activity);}

}
