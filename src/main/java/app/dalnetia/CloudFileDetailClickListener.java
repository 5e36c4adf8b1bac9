/*
 * Opens the cloud details screen when an attachment view is tapped. The attachment is converted by
 * DalneTiaUtils.toDalneTiaFile and passed as a parcelable extra under the key "cloudFile".
 */
package app.dalnetia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.ViewAttachmentCloudFile;
import com.elnoren.mobile.dalnetia.ui.CloudDetailsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CloudFileDetailClickListener implements View.OnClickListener{

    public final ViewAttachmentCloudFile file;
    public final Attachment attachment;

    public CloudFileDetailClickListener(ViewAttachmentCloudFile file, Attachment attachment) {
        this.file = file;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler, so any early return
        // added later must still reach the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The same context, taken from the file view, both builds the intent and starts the
        // activity.
        Intent intent = new Intent(ViewAttachmentCloudFile.contextOf(file), CloudDetailsActivity.class);
        Bundle bundle = new Bundle();

        bundle.putParcelable("cloudFile", DalneTiaUtils.toDalneTiaFile(attachment));
        intent.putExtras(bundle);
        ViewAttachmentCloudFile.contextOf(file).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
