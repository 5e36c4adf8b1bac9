/*
 * Runnable that calls the page's proxy_completed JavaScript function in the helper's WebView,
 * passing the helper's JSON string and this task's json.
 */
package app.video.listener2;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

/**
 *  视频-JS回调任务，调用页面的proxy_completed
 */
public class JsCompletionTask implements Runnable {

    public final VideoPlayerActicity activity;
    public final String json;

    public JsCompletionTask(VideoPlayerActicity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        // Both values are inserted unquoted; with getJsonStr giving {"a":1} and json "true" the
        // URL is javascript:proxy_completed({"a":1},true);.
        String script = String.format("javascript:proxy_completed(%s,%s);", VideoPlayerActicity.getWebHelper(activity).getJsonStr(), json);
        VideoPlayerActicity.getWebHelper(activity).getWebView().loadUrl(script);
    }
}
