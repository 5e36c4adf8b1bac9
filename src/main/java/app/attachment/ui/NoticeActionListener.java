/*
 * Click handler that delegates a tap on a notice attachment view to its performAction method,
 * between NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewNotice;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeActionListener implements View.OnClickListener {
    public final AttachmentViewNotice notice;

    public NoticeActionListener(final AttachmentViewNotice notice) {
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the single delegated call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        notice.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
