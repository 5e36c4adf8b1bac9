/*
 * Click handler for a cloud-file attachment view that forwards each click, with the view's
 * attachment, to the view's operationCallback.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCloudFile;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloudFileClickListener implements View.OnClickListener {
    public final AttachmentViewCloudFile cloudFileView;

    public CloudFileClickListener(AttachmentViewCloudFile cloudFileView) {
        this.cloudFileView = cloudFileView;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the handler, so the callback is
        // measured as part of this click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // operationCallback is optional; while it is unset the click does nothing.
        if (cloudFileView.operationCallback != null){
            cloudFileView.operationCallback.onOperation(cloudFileView.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
