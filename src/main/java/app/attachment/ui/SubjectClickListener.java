/*
 * Click handler that ignores rapid repeat taps and otherwise passes the subject view's attachment
 * to its operationCallback, within NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.AttachmentViewSubject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectClickListener implements View.OnClickListener {
    public final AttachmentViewSubject subject;

    public SubjectClickListener(final AttachmentViewSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The early return on a fast click still calls exit first, which keeps the instrumentation
        // pair balanced.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // A null operationCallback turns the tap into a no-op.
        if (subject.operationCallback != null) {
            subject.operationCallback.onOperation(subject.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
