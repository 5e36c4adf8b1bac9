/*
 * Handles link loading inside a note detail WebView and schedules an EditorRefreshRunnable 100 ms
 * after each page finishes, through the fragment's handler. Phone links go to the fragment's
 * callPhone, and web and ftp links go to UrlOpener with the host activity. mailto and any other
 * scheme are left to the base client.
 */
package app.note.detail;

import android.net.Uri;
import android.webkit.WebView;

import app.attachment.media.UrlOpener;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * 拦截网页中的链接：电话链接拨号，网页链接交给应用打开
 */
@NBSInstrumented
public class UrlWebViewClient extends NBSWebViewClient {
    public final NoteDetailFragment host;
    public final boolean openExternally;

    public UrlWebViewClient(NoteDetailFragment host, boolean openExternally) {
        this.host = host;
        this.openExternally = openExternally;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        NoteDetailFragment.getHandler(host).postDelayed(new EditorRefreshRunnable(this), 100);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        String scheme = Uri.parse(url).getScheme();
        if (url.startsWith("tel:")) {
            host.callPhone(url);
        } else if (url.startsWith("mailto:")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "ftp".equalsIgnoreCase(scheme)) {
            UrlOpener.openUrl(NoteDetailFragment.getHostActivity(host), url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }

        return true;
    }
}
