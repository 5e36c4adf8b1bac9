package app.note.detail;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.attachment.media.UrlOpener;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class CustomWebViewClient extends NBSWebViewClient {
    public final boolean sameDomainOnly;
    public final NoteDetailPresenter owner;

    public CustomWebViewClient(NoteDetailPresenter owner, boolean sameDomainOnly) {
        this.owner = owner;
        this.sameDomainOnly = sameDomainOnly;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The task runs 100 ms later on the handler, not inside this callback.
        NoteDetailPresenter.getHandler(this.owner).postDelayed(new WebPageFinishTask(this), 100);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String interceptUrl) {
        if (interceptUrl.startsWith("www.")) {
            interceptUrl = "http://" + interceptUrl;
        }
        String scheme = Uri.parse(interceptUrl).getScheme();
        if (interceptUrl.startsWith("tel:")) {
            NoteDetailPresenter.dialNumber(this.owner, interceptUrl);
            return true;
        }
        // mailto: and any other scheme fall through to the default handling; returning true tells
        // the WebView the URL was handled here.
        if (!interceptUrl.startsWith("mailto:") && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "ftp".equalsIgnoreCase(scheme))) {
            UrlOpener.open(NoteDetailPresenter.getContext(this.owner), interceptUrl);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, interceptUrl);
    }
}
