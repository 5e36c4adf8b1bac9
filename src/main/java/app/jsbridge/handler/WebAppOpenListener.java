/*
 * Dialog button listener that dismisses the dialog and opens url in WebAppViewerActivity from the
 * host's activity. The params are passed as the "webViewerParams" extra.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;
import android.content.Intent;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * 点击后打开webApp
 */
public class WebAppOpenListener implements DialogInterface.OnClickListener {


    public final ClassicalLiveHandler host;
    public final String url;

    public WebAppOpenListener(ClassicalLiveHandler host, String url) {
        this.host = host;
        this.url = url;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        // The client tool and the toolbar type are both set to 0 for this viewer.
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(host.getActivity(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        host.getActivity().startActivity(intent);
    }

}
