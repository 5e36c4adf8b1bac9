/*
 * Reports a single cloud upload result, such as a video, to the page. On status 1 it takes the
 * first ThirdCloudData's html, adds duration, width and height from params and the fileSize given
 * at construction, and sends the object through jsBridge as CLIENT_CHOOSE_IMAGE_RESULT. Results
 * that arrive after the activity starts finishing are dropped, and onStart and onProgress do
 * nothing.
 */
package app.bookshelf.upload;

import android.app.Activity;

import app.dalnetia.CloudLoader;

import com.elnoren.mobile.dalnetia.ThirdCloudData;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DalneTiaResultCallback implements CloudLoader.LoadCallback {

    /**
     * Must hold a Long under "duration" and Integers under "width" and "height"; a missing key or
     * another type throws during the cast or unboxing, the catch prints it, and no message is
     * sent.
     */
    public final HashMap params;
    public final MediaSelectBridge processor;
    public final Activity activity;
    public final long fileSize;
    public final BaseJsExecutor jsBridge;
    public DalneTiaResultCallback(MediaSelectBridge bridge, Activity mContext,
                                   HashMap paramsMap, long size, BaseJsExecutor baseJsExecutor) {
        this.processor = bridge;
        this.activity = mContext;
        this.params = paramsMap;
        this.fileSize = size;
        this.jsBridge = baseJsExecutor;
    }

    @Override
    public void onResult(Result result) {
        if (activity.isFinishing()) {
            return;
        }

        if (result.getStatus() == 1) {
            ArrayList<ThirdCloudData> dataList = (ArrayList<ThirdCloudData>) result.getData();

            try {
                // Only the first entry is used; an empty list throws, and the catch below swallows
                // it.
                ThirdCloudData data = dataList.get(0);
                JSONObject object = new JSONObject();
                String html = data.getHtml();
                object.put("html", html);
                long duration = (Long) params.get("duration");
                int width = (Integer) params.get("width");
                int height = (Integer) params.get("height");
                object.put("duration", duration);
                object.put("size", fileSize);
                object.put("width", width);
                object.put("height", height);
                String content = object.toString();
                jsBridge.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int curr, int total) {

    }
}
