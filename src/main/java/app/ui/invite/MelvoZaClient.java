package app.ui.invite;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import app.common.util.StringUtils3;

import com.android.common.utils.LogUtils;
import com.elnoren.misavio.aphone.view.MelvoZa;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.net.URLDecoder;

@NBSInstrumented
public class MelvoZaClient extends NBSWebViewClient {
    public final MelvoZa melvoZa;

    public MelvoZaClient(MelvoZa melvoZa) {
        this.melvoZa = melvoZa;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // loadingView may be null, so both page hooks check it before changing visibility.
        if (melvoZa.loadingView != null)
            melvoZa.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.d(url);
        super.onPageStarted(view, url, favicon);
        if (melvoZa.loadingView != null)
            melvoZa.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Empty URLs are consumed so the web view does not try to load them.
        if (StringUtils3.isEmpty(url))
            return true;
        if (null != url && url.startsWith("nativeapi:")) {
            // Example: nativeapi:onload becomes onload, which calls the load listener with false
            // if one is set; with no listener it falls through and is decoded and handled like any
            // other call.
            url = url.replace("nativeapi:", "");
            if ("onload".equals(url) && MelvoZa.getLoadListener(melvoZa) != null) {
                MelvoZa.getLoadListener(melvoZa).onload(false);
                return true;
            }

            try {
                //在这里处理webview call android事件
                url = URLDecoder.decode(url, "utf-8");
                melvoZa.handleNativeApi(url, MelvoZa.getJsBridge(melvoZa));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (null != url && url.startsWith("jsbridge://")) {
            if (url.contains("NotificationReady")) {
                // When the URL contains NotificationReady, the page's jsBridge is told the device
                // is android.
                view.loadUrl("javascript:jsBridge.setDevice('android')");
            }
            return true;
        } else {

            // Returning false lets the web view load the URL itself.
            return false;
        }
    }
}
