/*
 * Click handler for a cloud-folder attachment view that hands the view's attachment to its
 * operationCallback when one is set.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCloudFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloudFolderCallbackClickListener implements View.OnClickListener {
    public final AttachmentViewCloudFolder cloudFolderView;

    public CloudFolderCallbackClickListener(AttachmentViewCloudFolder cloudFolderView) {
        this.cloudFolderView = cloudFolderView;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit instrumentation calls wrap the body so the forwarded callback is timed as
        // part of the click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The callback is checked on every click, so it can be set or cleared after this listener
        // is attached.
        if (cloudFolderView.operationCallback != null){
            cloudFolderView.operationCallback.onOperation(cloudFolderView.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
