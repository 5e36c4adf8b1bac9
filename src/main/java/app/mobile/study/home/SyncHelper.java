/*
 * Opens the purse page in WebAppViewerActivity. It builds a WebViewerParams titled from
 * R.string.my_purse with the URL from ApiUrls.buildPurseUrl, puts it in the intent under the
 * webViewerParams extra and starts it from the given activity. A null activity opens nothing.
 */
package app.mobile.study.home;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import app.api.urls.ApiUrls;

/**
 * 我的钱包：登录后由个人中心调用，在网页中打开钱包页面。
 */
public class SyncHelper {

    public static void sync(Activity activity) {
        if (activity == null) {
            return;
        }
        WebViewerParams params = new WebViewerParams();
        params.setTitle(activity.getString(R.string.my_purse));
        params.setUrl(ApiUrls.buildPurseUrl(activity));
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }
}
