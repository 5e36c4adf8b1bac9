/*
 * Callback for a third-party cloud video load made for a page. onStart shows a waiting message.
 * onResult, on a status of 1, sends the returned HTML and the video's duration, size, width and
 * height to the page as the CLIENT_CHOOSE_IMAGE_RESULT event, then hides the loading view.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.elnoren.mobile.dalnetia.ThirdCloudData;
import com.fanzhou.R;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.dalnetia.CloudLoader;

@NBSInstrumented
public class ThirdCloudCallback implements CloudLoader.LoadCallback {

    public final ClazzController controller;
    public final BaseHandler handler;
    public final Activity activity;
    /**
     * Raw map that must hold duration as a Long and width and height as Integers. Other types make
     * the casts in onResult throw, which is caught and only logged.
     */
    public final HashMap params;
    public final long fileSize;

    public ThirdCloudCallback(ClazzController controller, BaseHandler handler, Activity activity,
                       HashMap params, long fileSize) {
        this.controller = controller;
        this.handler = handler;
        this.activity = activity;
        this.params = params;
        this.fileSize = fileSize;
    }

    @Override
    public void onProgress(int read, int all) {
    }

    @Override
    public void onResult(Result result) {
        // A closing activity returns before anything else, including hiding the loading view.
        if (activity.isFinishing()) return;
        if (result.getStatus() == 1) {
            ArrayList data = (ArrayList) result.getData();
            try {
                // Only the first item of the result list is used; an empty list throws inside the
                // try, and nothing is sent.
                ThirdCloudData videoData = (ThirdCloudData) data.get(0);
                JSONObject json = new JSONObject();
                json.put("html", videoData.getHtml());
                long duration = (Long) this.params.get("duration");
                int width = (Integer) this.params.get("width");
                int height = (Integer) this.params.get("height");
                json.put("duration", duration);
                json.put("size", fileSize);
                json.put("width", width);
                json.put("height", height);
                String jsonString = NBSJSONObjectInstrumentation.toString(json);
                handler.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every result while the activity is open, successful or not, so the loading view
        // from onStart is always closed.
        handler.webClient.hideLoading();
    }

    @Override
    public void onStart() {
        handler.webClient.showLoading(activity.getString(R.string.common_please_wait));
    }
}
