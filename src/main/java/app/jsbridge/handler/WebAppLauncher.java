/*
 * Starts WebAppViewerActivity for a url, using the caller's context and passing WebViewerParams
 * set by setUseClientTool(1) and setUrl.
 */
package app.jsbridge.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens a page that a handler was given by the server in the web viewer, with the client tool bar.
 */
public class WebAppLauncher {

    public static void launch(Context context, String url) {
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setUrl(url);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        // The cast picks putExtra's Parcelable overload, so the params travel under the key
        // webViewerParams.
        intent.putExtra("webViewerParams", (Parcelable) params);
        context.startActivity(intent);
    }
}
