/*
 * Click handler for an exam attachment: each click passes the stored attachment view and exam item
 * to the static ViewAttachmentExam.openExam, between the instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.chat.bean.AttCourseCeyan;
import com.elnoren.mobile.group.ViewAttachmentExam;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExamAttachmentClickListener implements View.OnClickListener {

    public final ViewAttachmentExam view;
    public final AttCourseCeyan courseExam;

    public ExamAttachmentClickListener(ViewAttachmentExam viewAttachmentExam, AttCourseCeyan attCourseCeyan) {
        this.view = viewAttachmentExam;
        this.courseExam = attCourseCeyan;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // this.view is the stored attachment view, not the clicked View parameter that shares its
        // name.
        ViewAttachmentExam.openExam(this.view,courseExam);
        NBSActionInstrumentation.onClickEventExit();
    }
}
