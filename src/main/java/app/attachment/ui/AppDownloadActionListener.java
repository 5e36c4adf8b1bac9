/*
 * Click handler that hands a tap straight to the app-download attachment view's performAction
 * method, wrapped in NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewAppDownload;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AppDownloadActionListener implements View.OnClickListener {
    public final AttachmentViewAppDownload download;

    public AppDownloadActionListener(final AttachmentViewAppDownload download) {
        this.download = download;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the delegated call so that the instrumentation agent
        // records the click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        download.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
