/*
 * Bridges TeacherClassManageAdapter's callbacks to static helpers on TeacherClassManagerActivity
 * for groups, students, class info and refresh. The action callbacks (click, rename, move, remove,
 * select) return early on a null group or student, so the activity helpers never receive null from
 * them. The two getters and onRefresh have no guard and pass straight through.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

public class TeacherClassManageAdapterListener implements TeacherClassManageAdapter.ClassManageListener {

    public final TeacherClassManagerActivity activity;

    public TeacherClassManageAdapterListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupClick(ClassManageGroup group) {
        if (group == null) return;
        TeacherClassManagerActivity.openGroup(activity, group);
    }

    @Override
    public void onGroupRename(ClassManageGroup group) {
        if (group == null) return;
        TeacherClassManagerActivity.renameGroup(activity, group);
    }

    @Override
    public void onGroupMove(ClassManageGroup group) {
        if (group == null) return;
        TeacherClassManagerActivity.moveGroup(activity, group);
    }

    @Override
    public void onStudentClick(ClassManageStudent student) {
        if (student == null) return;
        TeacherClassManagerActivity.openStudent(activity, student);
    }

    /**
     * Returns whatever the activity holds; nothing is cached in this listener.
     */
    @Override
    public ClassManageInfo getClassInfo() {
        return TeacherClassManagerActivity.getClassInfo(activity);
    }

    @Override
    public void onStudentRemove(ClassManageStudent student) {
        if (student == null) return;
        TeacherClassManagerActivity.removeStudent(activity, student);
    }

    /**
     * A null student is passed on unchanged, because only the action callbacks check for null.
     */
    @Override
    public UserFlower getStudentFlower(ClassManageStudent student) {
        return TeacherClassManagerActivity.getFlower(activity, student);
    }

    /**
     * Only the student's uid reaches the activity, not the student object.
     */
    @Override
    public void onStudentSelect(ClassManageStudent student) {
        if (student == null) return;
        TeacherClassManagerActivity.selectStudent(activity, student.getUid());
    }

    @Override
    public void onRefresh() {
        TeacherClassManagerActivity.refresh(activity);
    }
}
