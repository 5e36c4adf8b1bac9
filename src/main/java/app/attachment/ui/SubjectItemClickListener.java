/*
 * Click handler that opens the subject's attachment through openAttachment, but only when the
 * subject reports itself clickable and its callback supports that method.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewSubject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectItemClickListener implements View.OnClickListener {
    public final AttachmentViewSubject subject;

    public SubjectItemClickListener(final AttachmentViewSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (subject.isClickable()) {
            // A callback that is not a SubjectOperationCallback, or a null one, fails this
            // instanceof test, so the tap is dropped without any effect.
            if (subject.operationCallback instanceof AttachmentViewSubject.SubjectOperationCallback) {
                ((AttachmentViewSubject.SubjectOperationCallback) subject.operationCallback).openAttachment
                        (subject.attachment);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
