/*
 * Web view client for a topic detail fragment. It schedules a task on the fragment's handler after
 * each page load and routes link clicks. Phone links go to the fragment's call action, web and FTP
 * links go to an external opener, and the rest fall to default handling.
 */
package app.group.listener2;

import android.net.Uri;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import app.attachment.media.UrlOpener;

@NBSInstrumented
public class WebPageClient extends NBSWebViewClient {
    public final TopicDetailFragment webFragment;

    public WebPageClient(TopicDetailFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A new task is posted after every finished load and runs 100 ms later on the fragment's
        // handler.
        TopicDetailFragment.getHandler(webFragment).postDelayed(new DelayedReloadTask(this), 100L);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 默认加http://
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        // 处理电话、邮件地址及网页链接
        String scheme = Uri.parse(url).getScheme();
        // The scheme is parsed before this check, but the phone and mail cases are matched on the
        // raw prefix.
        if (url.startsWith("tel:")) {
            webFragment.callPhone(url);
            return true;
        } else if (url.startsWith("mailto:")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "ftp".equalsIgnoreCase(scheme)) {
            UrlOpener.open(TopicDetailFragment.getContext(webFragment), url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
