/*
 * Click handler that hands the exam view's attachment to its defaultCallback, bracketed by the
 * instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewExam;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExamClickListener implements View.OnClickListener {
    public final AttachmentViewExam exam;

    public ExamClickListener(AttachmentViewExam exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is invoked without a check, so defaultCallback must be set before the view
        // can be clicked.
        exam.defaultCallback.onOperation(exam.attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
