/*
 * Click handler that runs the exam attachment view's own handleAction, bracketed by the
 * instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewExam;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExamActionClickListener implements View.OnClickListener {
    public final AttachmentViewExam exam;

    public ExamActionClickListener(AttachmentViewExam exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        exam.handleAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
