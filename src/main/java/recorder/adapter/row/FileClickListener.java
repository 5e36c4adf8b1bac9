/*
 * Opens a document row's file when its thumbnail is tapped, choosing the viewer by fileType. Type
 * 2 goes to the image viewer as a one-element list starting at index 0. Every other type goes to
 * the web viewer with the file URL, the file name as title, and resId. It works on the data object
 * captured at bind and takes the context from its DocumentDelegate through the static accessor.
 */
package recorder.adapter.row;

import android.content.Intent;
import android.view.View;

import com.android.common.utils.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.ViewImageActivity;
import com.selnevio.garvotor.activity.ViewSourceWebActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class FileClickListener implements View.OnClickListener {
    public final DocumentDelegate adapter;
    public final JSONObject item;

    public FileClickListener(DocumentDelegate adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Taps for which CommonUtils.isFastClick() returns true open nothing; the instrumentation
        // exit call still runs.
        if (!CommonUtils.isFastClick()) {
            if (item.getIntValue("fileType") == 2) {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(item.getString("fileUrl"));
                Intent intent = new Intent(DocumentDelegate.getContext(adapter), ViewImageActivity.class);
                intent.putStringArrayListExtra("images", photos);
                intent.putExtra("current", 0);
                DocumentDelegate.getContext(adapter).startActivity(intent);
            } else {
                Intent intent = new Intent(DocumentDelegate.getContext(adapter), ViewSourceWebActivity.class);
                intent.putExtra("url", item.getString("fileUrl"));
                intent.putExtra("title", item.getString("fileName"));
                intent.putExtra("resId", item.getString("resId"));
                DocumentDelegate.getContext(adapter).startActivity(intent);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
