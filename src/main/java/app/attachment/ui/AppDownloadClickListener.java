/*
 * Click handler that forwards a tap to the download view's defaultCallback with that view's
 * attachment, inside NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewAppDownload;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AppDownloadClickListener implements View.OnClickListener {
    public final AttachmentViewAppDownload download;

    public AppDownloadClickListener(final AttachmentViewAppDownload download) {
        this.download = download;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null defaultCallback makes the click a no-op, but the exit call still runs afterwards.
        if (download.defaultCallback != null) {
            download.defaultCallback.onOperation(download.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
