/*
 * Click handler for an app-download attachment view that opens the item's download URL inside the
 * in-app web viewer. It builds WebViewerParams with client tools enabled and passes them as the
 * "webViewerParams" extra. It then starts WebAppViewerActivity from the attachment view's context.
 * The body is bracketed by the instrumentation enter and exit calls.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.settings.AppDownLoadObj;
import com.elnoren.mobile.settings.ViewAttachmentAppDownload;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AppDownloadClickListener implements View.OnClickListener {
    public final AppDownLoadObj appObj;
    public final ViewAttachmentAppDownload download;

    public AppDownloadClickListener(ViewAttachmentAppDownload download, AppDownLoadObj appDownLoadObj) {
        this.download = download;
        this.appObj = appDownLoadObj;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        WebViewerParams params = new WebViewerParams();
        // The same flag value is used for the forgot-password page in SetPasswordFragment.
        params.setUseClientTool(1);
        params.setUrl(this.appObj.getDownloadUrl());
        Intent intent = new Intent(ViewAttachmentAppDownload.getContext(this.download), WebAppViewerActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("webViewerParams", (android.os.Parcelable) params);
        ViewAttachmentAppDownload.getContext(this.download).startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
