/*
 * Turns a cloud load result for several images into one JSON message for the page, then schedules
 * the local image copies for deletion. onResult drops results once the activity is finishing. On
 * status 1 it maps each ThirdCloudData to an object with html, width, height under the "heith"
 * key, and size, and sends {"files":[...]} through jsBridge as CLIENT_CHOOSE_IMAGE_RESULT. onStart
 * and onProgress do nothing.
 */
package app.bookshelf.upload;

import android.app.Activity;

import app.dalnetia.CloudLoader;

import com.elnoren.mobile.dalnetia.ThirdCloudData;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.Result;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DalneTiaFilesCallback implements CloudLoader.LoadCallback {
    /**
     * Holds ImageItem objects; each one is cast back during cleanup.
     */
    public final List imageItems;
    public final MediaSelectBridge processor;
    public final Activity activity;
    public final BaseJsExecutor jsBridge;

    public DalneTiaFilesCallback(MediaSelectBridge bridge, Activity mContext,
                                  BaseJsExecutor baseJsExecutor, List items) {
        this.processor = bridge;
        this.activity = mContext;
        this.jsBridge = baseJsExecutor;
        this.imageItems = items;
    }

    @Override
    public void onResult(Result result) {
        if (activity.isFinishing()) {
            return;
        }
        // Only status 1 is sent to the page; any other status goes straight to the cleanup below.
        // A JSON failure is printed and no message is sent.
        if (result.getStatus() == 1) {
            ArrayList<ThirdCloudData> dataList = (ArrayList<ThirdCloudData>) result.getData();
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < dataList.size(); i++) {
                    ThirdCloudData data = dataList.get(i);
                    String html = data.getHtml();
                    JSONObject object = new JSONObject();
                    object.put("html", html);
                    object.put("width", data.getWidth());
                    object.put("heith", data.getHeight());
                    object.put("size", data.getSize());
                    jsonArray.put(object);
                }
                jsonObject.put("files", jsonArray);
                String content = jsonObject.toString();
                jsBridge.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for any status, but not after the early finishing return: every item not marked
        // upload-original has its file marked with deleteOnExit, so the file is removed when the
        // VM exits rather than now.
        for (Object item : imageItems) {
            if (!((ImageItem) item).isUploadOriginal()) {
                File f = new File(((ImageItem) item).getImagePath());
                f.deleteOnExit();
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
