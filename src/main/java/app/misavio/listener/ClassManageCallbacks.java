/*
 * Adapter callbacks for the teacher class-manage list that route student actions to static helpers
 * on the owning StudentListFragment. Class info and flower lookups are answered by the fragment,
 * while integral, profile-URL and chat actions are forwarded to it. The group callbacks and
 * onRefreshGroups have empty bodies, so those adapter events do nothing here.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.elnoren.mobile.resource.flower.UserFlower;

public class ClassManageCallbacks implements TeacherClassManageAdapter.ClassManageListener {
    public final StudentListFragment owner;

    public ClassManageCallbacks(StudentListFragment owner) {this.owner = owner;}

    @Override
    public ClassManageInfo getClassInfo() {
        return StudentListFragment.getClassInfo(owner);
    }

    @Override
    public void onIntegral(ClassManageStudent student) {
        // A null student is dropped before the integral picker is shown.
        if (student == null) {return;}
        StudentListFragment.showIntegralPickerOf(owner, student);
    }

    @Override
    public UserFlower getFlower(ClassManageStudent student) {
        return StudentListFragment.getFlowerOf(owner, student);
    }

    @Override
    public void onGroupRemove(ClassManageGroup group) {}

    @Override
    public void onGroupClick(ClassManageGroup group) {}

    @Override
    public void onGroupEdit(ClassManageGroup group) {}

    @Override
    public void openStudentUrl(ClassManageStudent student) {
        // A null student is dropped before any URL is opened.
        if (student == null) {return;}
        StudentListFragment.openStudentUrlOf(owner, student);
    }

    @Override
    public void openChat(ClassManageStudent student) {StudentListFragment.openChatOf(owner, student.getUid());}

    @Override
    public void onRefreshGroups() {}
}
