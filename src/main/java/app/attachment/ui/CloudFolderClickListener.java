/*
 * Click handler that delegates the click to the cloud-folder view's own performAction, so the view
 * decides what the click does.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewCloudFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloudFolderClickListener implements View.OnClickListener {
    public final AttachmentViewCloudFolder cloudFolderView;

    public CloudFolderClickListener(AttachmentViewCloudFolder cloudFolderView) {
        this.cloudFolderView = cloudFolderView;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // No null check is needed here because performAction lives on the view and takes no
        // callback argument.
        cloudFolderView.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
