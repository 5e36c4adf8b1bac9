/*
 * Click handler that opens one resource region of an attachment view. It keeps the attachment view
 * and the region given at construction and passes both to ViewAttachmentRegion.openRegion.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ViewAttachmentRegion;
import com.elnoren.mobile.resource.Region;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AttachmentRegionClickListener implements View.OnClickListener {
    public final ViewAttachmentRegion attachmentRegion;
    public final Region region;

    public AttachmentRegionClickListener(ViewAttachmentRegion attachmentRegion, Region region) {
        this.attachmentRegion = attachmentRegion;
        this.region = region;
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls bracket the open, and exit runs after openRegion
        // returns.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ViewAttachmentRegion.openRegion(attachmentRegion, region);
        NBSActionInstrumentation.onClickEventExit();
    }
}
