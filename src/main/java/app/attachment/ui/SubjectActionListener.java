/*
 * Click handler that delegates a tap on a subject attachment view to its performAction method,
 * inside NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewSubject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectActionListener implements View.OnClickListener {
    public final AttachmentViewSubject subject;

    public SubjectActionListener(final AttachmentViewSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the single delegated call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        subject.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
