/*
 * Reports an image load through CloudLoader back to the web page. onStart shows a please-wait
 * indicator. Unless the activity is finishing, onResult sends each returned ThirdCloudData as a
 * JSON entry in a "files" array through CLIENT_CHOOSE_IMAGE_RESULT. It then marks the local files
 * of images not uploaded as originals for deletion and hides the indicator. onProgress does
 * nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.dalnetia.CloudLoader;

import com.elnoren.mobile.dalnetia.ThirdCloudData;
import com.fanzhou.R;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ChooseImageCallback implements CloudLoader.LoadCallback {

    public final ClazzController chooser;
    public final BaseHandler handler;
    public final Activity activity;
    public final List items;

    public ChooseImageCallback(ClazzController chooser,
                               BaseHandler handler, Activity activity, List items) {
        this.chooser = chooser;
        this.handler = handler;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onProgress(int index, int size) {

    }

    @Override
    public void onResult(com.fanzhou.loader.Result result) {
        // This early return leaves the indicator showing and the temporary files unmarked, because
        // the web client is not touched once the activity is closing.
        if (activity.isFinishing()) {
            return;
        }
        // Status 1 means files were chosen. Any other status skips the reply but still runs the
        // cleanup and hides the indicator below.
        if (result.getStatus() == 1) {// 成功选择了文件
            @SuppressWarnings("unchecked")
            ArrayList<ThirdCloudData> photoList = (ArrayList<ThirdCloudData>) result
                    .getData();
            ThirdCloudData eachObj;
            try {
                // 传给JS的时候直接转化成列表
                JSONObject reply = new JSONObject();
                JSONArray files = new JSONArray();
                for (int i = 0; i < photoList.size(); i++) {
                    ThirdCloudData photo = photoList.get(i);
                    eachObj = photo;
                    String html = eachObj.getHtml();
                    JSONObject each = new JSONObject();
                    each.put("html", html);
                    each.put("width", eachObj.getWidth());
                    each.put("heith", eachObj.getHeight());
                    each.put("size", eachObj.getSize());
                    files.put(each);
                }
                reply.put("files", files);
                String json = NBSJSONObjectInstrumentation.toString(reply);
                handler.triggerJs("CLIENT_CHOOSE_IMAGE_RESULT", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each entry in items must be an ImageItem or the cast throws. deleteOnExit removes the
        // file when the JVM exits, not right away.
        for (Object object : items) {
            ImageItem temp = (ImageItem) object;
            if (!temp.isUploadOriginal()) {
                new File(temp.getImagePath()).deleteOnExit();
            }
        }
        handler.webClient.hideLoading();
    }

    @Override
    public void onStart() {
        handler.webClient.showLoading(activity.getString(
                R.string.common_please_wait));
    }
}
