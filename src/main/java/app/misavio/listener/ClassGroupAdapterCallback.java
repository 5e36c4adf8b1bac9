/*
 * Relays every event from the class-group management adapter to static helpers on the owning
 * activity, so the adapter never touches the activity directly. Add, click and remove events are
 * dropped when the student is null. The other calls pass their arguments through unchanged,
 * including a possibly null student for the flower lookup.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManageAdapter;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

public class ClassGroupAdapterCallback implements TeacherClassGroupManageAdapter.StudentManageListener {

    private final TeacherClassGroupManagerActivity activity;

    public ClassGroupAdapterCallback(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ClassManageInfo getClassInfo() {
        // Read fresh on each call, so the adapter always sees the activity's current class info
        // rather than a copy taken at construction.
        return TeacherClassGroupManagerActivity.getClassManageInfo(activity);
    }

    @Override
    public void onAddStudentRequested(ClassManageStudent student) {
        if (student == null) return;
        TeacherClassGroupManagerActivity.handleAddStudent(activity, student);
    }

    @Override
    public UserFlower getStudentFlower(ClassManageStudent student) {
        return TeacherClassGroupManagerActivity.getStudentFlower(activity, student);
    }

    @Override
    public void onStudentClicked(ClassManageStudent student) {
        if (student == null) return;
        // Only the student's uid reaches the activity, not the whole student object.
        TeacherClassGroupManagerActivity.handleStudentClick(activity, student.getUid());
    }

    @Override
    public void onStudentRemove(ClassManageStudent student) {
        if (student == null) return;
        TeacherClassGroupManagerActivity.removeStudent(activity, student);
    }

    @Override
    public void onManageClick() {
        TeacherClassGroupManagerActivity.openGroupManager(activity);
    }

    @Override
    public void onSortRequested() {
        TeacherClassGroupManagerActivity.handleSort(activity);
    }
}
