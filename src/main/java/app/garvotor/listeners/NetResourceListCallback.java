/*
 * Handles the reply for one page of remote files filtered by type or keyword and applies it to the
 * same browser activity. Every data entry becomes a file item, never a folder. The items replace
 * the list on a refresh or are appended on load-more, and then the adapter and refresh layout are
 * updated. Unlike the folder callback, it treats a null data array like an empty one, and
 * onFinished does nothing.
 */
package app.garvotor.listeners;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.entity.NetResource;

import java.util.ArrayList;
import java.util.List;

import app.common.json.JsonUtils;
import app.common.util.CommonUtils2;

public class NetResourceListCallback implements Callback.CommonCallback<String> {
    public final NetResourceActivity activity;
    /**
     * true replaces the list with the reply; false appends the reply as the next page.
     */
    public final boolean refresh;

    public NetResourceListCallback(NetResourceActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) {
        boolean flag = true;
        if (!CommonUtils2.isEmpty((Object) result)) {
            JSONObject obj = JsonUtils.parseObject(result);
            if (obj.getBoolean("result")) {
                JSONArray arr = obj.getJSONArray("data");
                // Logs the raw data array, or the text null when the key is absent.
                Log.i("NetResourceActivity", String.valueOf(arr));
                // A missing array and an empty one both fall to the else branch, so both end
                // paging on load-more and clear the list on refresh.
                if (null != arr && arr.size() > 0) {
                    List<NetResource> items = new ArrayList<>();
                    for (int i = 0; i < arr.size(); i++) {
                        JSONObject o = arr.getJSONObject(i);
                        String fileName = o.getString("name");
                        String suffix = o.getString("suffix");
                        String resid = o.getString("resid");
                        String filepath = o.getString("preview");
                        String thumbnail = o.getString("thumbnail");
                        // Each item is built as a file with the activity's icon for its name and
                        // suffix, and keeps its whole JSON entry.
                        items.add(new NetResource(NetResourceActivity.getFileIconRes(activity, fileName, suffix), fileName, false, resid, filepath, thumbnail, o.toString()));
                    }
                    if (refresh) {
                        NetResourceActivity.getResourceList(activity).clear();
                        NetResourceActivity.getResourceList(activity).addAll(items);
                    } else {
                        NetResourceActivity.getResourceList(activity).addAll(items);
                    }
                } else {
                    // Nothing more to load when paging
                    if (!refresh) {
                        flag = false;
                        Toast.makeText(activity, "已经是最后一行！", Toast.LENGTH_SHORT).show();
                    } else {
                        // No file of this type or keyword shows empty, not the list shown before.
                        NetResourceActivity.getResourceList(activity).clear();
                    }
                }
                // Reached on every accepted reply, with data or without; flag false stops further
                // load-more through updateLoadState.
                NetResourceActivity.getResourceAdapter(activity).notifyDataSetChanged();
                NetResourceActivity.getRefreshLayout(activity).finishRefresh();
                NetResourceActivity.getRefreshLayout(activity).finishLoadMore();
                NetResourceActivity.getRefreshLayout(activity).updateLoadState(flag, false);
            } else {
                // A false result stops both indicators without touching the list or the adapter.
                Log.i("NetResourceActivity", "根据文件类型从云盘获取文件失败！");
                NetResourceActivity.getRefreshLayout(activity).finishRefresh();
                NetResourceActivity.getRefreshLayout(activity).finishLoadMore();
            }
        } else {
            Toast.makeText(activity, "根据文件类型从云盘获取文件数据为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // An error shows the same message as a refused reply, and the list is left as it was.
        Log.e("NetResourceActivity", ex.toString());
        NetResourceActivity.getRefreshLayout(activity).finishRefresh();
        NetResourceActivity.getRefreshLayout(activity).finishLoadMore();
        Toast.makeText(activity, "根据文件类型从云盘获取文件失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
