/*
 * Reports a change to a student's checkbox to the owning ClassManageAdapter's listener. The
 * student is bound at construction, so each row's listener reports only its own student.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

public class StudentCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ClassManageStudent student;
    public final ClassManageAdapter owner;
    public StudentCheckListener(ClassManageAdapter owner, ClassManageStudent student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClassManageAdapter.getListener(owner).onStudentCheckChanged(student, isChecked);
    }
}
