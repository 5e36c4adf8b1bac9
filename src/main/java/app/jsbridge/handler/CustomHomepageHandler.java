/*
 * Ignores the page's parameters and always opens the same fixed home-page address in the web
 * viewer.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;
import app.location.WebViewerLauncher;

import com.fanzhou.ui.WebClient;

/**
 * 打开自定义首页
 */
@TargetNames(name = "CLIENT_CUSTOM_HOMEPAGE")
public class CustomHomepageHandler extends BaseHandler {

    public CustomHomepageHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        String url = "https://home.portal.example/home/getHomePage?incode=app&v=1";
        WebViewerLauncher.openWebViewer(getActivity(), null, url);
    }

}
