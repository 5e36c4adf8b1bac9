package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.StudentClassMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A student's photo: opens the student's page by the student's uid.
 */
@NBSInstrumented
public class StudentLogoClickListener implements View.OnClickListener {
    public final StudentClassAdapter owner;
    public final StudentClassMember student;

    public StudentLogoClickListener(StudentClassAdapter owner, StudentClassMember student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (StudentClassAdapter.getCallback(owner) != null) {
            StudentClassAdapter.getCallback(owner).onMemberClick(student, 1);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
