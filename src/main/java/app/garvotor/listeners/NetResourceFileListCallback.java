/*
 * Handles the reply for one page of a remote folder listing and applies it to the browser
 * activity. Each data entry becomes a NetResource, folder or file, and the new items replace the
 * list on a refresh or are appended on load-more; the adapter and refresh layout are then updated.
 * A refused reply or a request error stops the indicators without touching the list, and an empty
 * body only shows a toast.
 */
package app.garvotor.listeners;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.entity.NetResource;

import java.util.ArrayList;
import java.util.List;

import app.common.json.JsonUtils;
import app.common.util.CommonUtils2;

public class NetResourceFileListCallback implements Callback.CommonCallback<String> {
    public final NetResourceActivity activity;
    /**
     * true for a reload that replaces the list, false for a load-more that appends to it.
     */
    public final boolean refresh;

    public NetResourceFileListCallback(NetResourceActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) {
        boolean flag = true;
        // A null or empty body only shows a toast; no refresh-layout call is made on this path.
        if (!CommonUtils2.isEmpty((Object) result)) {
            JSONObject obj = JsonUtils.parseObject(result);
            // A false result means the server refused the listing, so only the indicators are
            // stopped and the shown list stays as it was.
            if (obj.getBoolean("result")) {
                JSONArray arr = obj.getJSONArray("data");
                // With a null "data" array, nothing below runs, so the adapter is not
                // notified and the refresh indicators are not finished here.
                if (null != arr) {
                    List<NetResource> items = new ArrayList<>();
                    for (int i = 0; i < arr.size(); i++) {
                        JSONObject tmp = arr.getJSONObject(i);
                        String name = tmp.getString("name");
                        String suffix = tmp.getString("suffix");
                        String resid = tmp.getString("resid");
                        String filepath = tmp.getString("preview");
                        String thumbnail = tmp.getString("thumbnail");
                        NetResource source = null;
                        // Entries that are not files are folders
                        if (tmp.getBoolean("isfile")) {
                            // A file gets an icon the activity picks from its name and suffix, and
                            // is flagged false; the whole JSON entry is kept as the last argument.
                            source = new NetResource(NetResourceActivity.getFileIconRes(activity, name, suffix), name, false, resid, filepath, thumbnail, tmp.toString());
                        } else {
                            // A folder gets one fixed drawable and the true flag that files lack.
                            source = new NetResource(R.drawable.note_latest_share, name, true, resid, filepath, thumbnail, tmp.toString());
                        }
                        items.add(source);
                    }

                    // Every array entry adds one item, so items is empty only when the array is.
                    if (items.size() > 0) {
                        // Example: a refresh returning 3 entries leaves exactly those 3; a
                        // load-more returning 3 after 20 shown gives 23.
                        if (refresh) {
                            NetResourceActivity.getResourceList(activity).clear();
                            NetResourceActivity.getResourceList(activity).addAll(items);
                        } else {
                            NetResourceActivity.getResourceList(activity).addAll(items);
                        }
                    } else {
                        if (!refresh) {
                            flag = false;
                            Toast.makeText(activity, "已经是最后一行！", Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty folder shows empty, not the folder listed before it.
                            NetResourceActivity.getResourceList(activity).clear();
                        }
                    }

                    // These run for empty and non-empty arrays alike, so the indicator of
                    // whichever gesture started the request is closed.
                    NetResourceActivity.getResourceAdapter(activity).notifyDataSetChanged();
                    NetResourceActivity.getRefreshLayout(activity).finishRefresh();
                    NetResourceActivity.getRefreshLayout(activity).finishLoadMore();
                    // flag is false only after an empty load-more page, which disables loading more.
                    NetResourceActivity.getRefreshLayout(activity).updateLoadState(flag, false);
                }
            } else {
                Log.i("NetResourceActivity", "从云盘获取文件列表信息失败！");
                NetResourceActivity.getRefreshLayout(activity).finishRefresh();
                NetResourceActivity.getRefreshLayout(activity).finishLoadMore();
            }
        } else {
            Toast.makeText(activity, "从云盘获取文件列表信息数据为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request stops both indicators but leaves the list and adapter unchanged.
        Toast.makeText(activity, "网络好像断开咯，快去检查一下吧！", Toast.LENGTH_SHORT).show();
        Log.e("NetResourceActivity", ex.toString());
        NetResourceActivity.getRefreshLayout(activity).finishRefresh();
        NetResourceActivity.getRefreshLayout(activity).finishLoadMore();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // Re-enables the activity's load-trigger view once the request ends.
        NetResourceActivity.getLoadTriggerView(activity).setEnabled(true);
    }
}
