/*
 * Reports a tap on one student class member to the adapter's callback, passing that member and a
 * fixed second argument of 0. With no callback set, the tap does nothing.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.StudentClassMember;

public class StudentMemberClickListener implements View.OnClickListener {
    public final StudentClassAdapter owner;
    public final StudentClassMember member;

    public StudentMemberClickListener(StudentClassAdapter owner, StudentClassMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        if (StudentClassAdapter.getCallback(owner) != null) {
            StudentClassAdapter.getCallback(owner).onMemberClick(member, 0);
        }
    }
}
