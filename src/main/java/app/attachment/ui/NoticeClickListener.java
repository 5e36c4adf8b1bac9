/*
 * Click handler that gives the notice view's attachment to its operationCallback, wrapped in NBS
 * instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewNotice;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeClickListener implements View.OnClickListener {
    public final AttachmentViewNotice notice;

    public NoticeClickListener(final AttachmentViewNotice notice) {
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A missing operationCallback turns the tap into a no-op, while the exit call still runs.
        if (notice.operationCallback != null) {
            notice.operationCallback.onOperation(notice.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
