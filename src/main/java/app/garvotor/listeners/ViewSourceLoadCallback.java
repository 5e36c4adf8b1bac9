/*
 * Callback for a request made by the web source screen; it parses the response as JSON and chooses
 * what the web view loads. Only a success status with an "http" key and no "pdf" key loads that
 * "http" value. Every other response, and any error, loads the activity's own URL.
 */
package app.garvotor.listeners;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.ViewSourceWebActivity;

import com.alibaba.fastjson.JSON;

public class ViewSourceLoadCallback implements Callback.CommonCallback<String>{
    public final ViewSourceWebActivity activity;

    public ViewSourceLoadCallback(ViewSourceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        JSONObject j = JSON.parseObject(s);
        if ("success".equals(j.getString("status"))) {
            // The "pdf" key takes precedence over "http", so when both are present the stored URL
            // is loaded.
            if(j.containsKey("pdf")){
                ViewSourceWebActivity.getWebView(activity).loadUrl(ViewSourceWebActivity.getUrl(activity));
            }else {
                if (j.containsKey("http")) {
                    ViewSourceWebActivity.getWebView(activity).loadUrl(j.getString("http"));
                }else {
                    ViewSourceWebActivity.getWebView(activity).loadUrl(ViewSourceWebActivity.getUrl(activity));
                }
            }
        } else {
            ViewSourceWebActivity.getWebView(activity).loadUrl(ViewSourceWebActivity.getUrl(activity));

        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        ViewSourceWebActivity.getWebView(activity).loadUrl(ViewSourceWebActivity.getUrl(activity));

    }

    @Override
    public void onFinished() {

    }
}
