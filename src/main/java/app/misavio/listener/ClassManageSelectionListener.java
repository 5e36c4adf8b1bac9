/*
 * Bridges the class-management adapter's callbacks to the owning edit fragment. The fragment's
 * selected-student collection is the shared state. onStudentDelete toggles a student in it, and
 * isStudentChecked reads it back when rows are drawn. Each toggle refreshes the submit and batch
 * buttons and redraws the adapter. Deleting a group goes through the fragment's confirm-disband
 * step. Group click, student click and check-change callbacks do nothing.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;

/**
 * Adapter监听器实现
 * 实现ClassManageAdapter的各种回调接口
 */
public class ClassManageSelectionListener implements ClassManageAdapter.ClassManageListener {
    public final ClassStudentEditFragment owner;

    @Override
    public void onGroupClick(ClassManageGroup group) {}

    public ClassManageSelectionListener(ClassStudentEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public ClassManageInfo getClassInfo() {
        return ClassStudentEditFragment.getClassInfo(owner);
    }

    @Override
    public void onGroupDelete(ClassManageGroup group) {
        // A null group is ignored, so no confirmation is started for it.
        if (group == null)
            return;
        ClassStudentEditFragment.invokeConfirmDisband(owner, group);
    }

    @Override
    public void onStudentDelete(ClassManageStudent student) {
        // Despite the callback's name, this toggles membership: an unselected student is added and
        // a selected one removed, so two calls for the same student restore the original
        // selection.
        if (!isStudentChecked(student)) {
            ClassStudentEditFragment.getSelectedStudents(owner).add(student);
        } else {
            ClassStudentEditFragment.getSelectedStudents(owner).remove(student);
        }
        // Both button states and the list are refreshed after every toggle, so the checkmarks
        // drawn through isStudentChecked match the collection.
        ClassStudentEditFragment.invokeUpdateSubmitButton(owner);
        ClassStudentEditFragment.invokeUpdateBatchButtons(owner);
        ClassStudentEditFragment.getAdapter(owner).notifyDataSetChanged();
    }

    @Override
    public boolean isStudentChecked(ClassManageStudent student) {
        return ClassStudentEditFragment.getSelectedStudents(owner).contains(student);
    }

    @Override
    public void onStudentClick(ClassManageStudent student) {}

    @Override
    public void onStudentCheckChanged(ClassManageStudent student, boolean checked) {}
}
