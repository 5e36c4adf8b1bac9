/*
 * Routes page loads inside the note detail WebView. Any link whose URL contains /viewRecordNote/
 * opens in a separate WebPageActivity that carries the note title, and every other URL is left to
 * the default handling. Once a page finishes loading, the detail WebView is switched to a hardware
 * layer.
 */
package app.garvotor.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * 笔记明细界面WebView客户端。
 */
@NBSInstrumented
public class NoteDetailWebViewClient extends NBSWebViewClient {

    public final NoteDetailActivity activity;

    public NoteDetailWebViewClient(NoteDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Overload for older APIs; a null URL skips the match and goes to the default handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.contains("/viewRecordNote/")) {
            Intent intent = new Intent(activity, WebPageActivity.class);
            intent.putExtra("title", NoteDetailActivity.getNoteTitle(activity));
            intent.putExtra("url", url);
            activity.startActivity(intent);
            // Returning true tells the WebView not to load the URL itself, because the new
            // activity shows it.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Same rule as the string overload, for API 21 and later, where the URL arrives inside the
     * request. Both overloads must keep the same match, or links behave differently depending on
     * OS version.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request != null && request.getUrl().toString().contains("/viewRecordNote/")) {
            Intent intent = new Intent(activity, WebPageActivity.class);
            intent.putExtra("title", NoteDetailActivity.getNoteTitle(activity));
            intent.putExtra("url", request.getUrl().toString());
            activity.startActivity(intent);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Uses the activity's WebView rather than the view argument, so only the detail page's own
        // WebView is affected.
        NoteDetailActivity.getWebView(activity).setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
