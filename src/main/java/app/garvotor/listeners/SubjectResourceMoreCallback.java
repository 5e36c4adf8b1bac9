/*
 * Appends a later page of question-bank resources to a list already on screen. Each
 * documentcontent entry becomes a SubjectResource added to the list, and then the given adapter is
 * refreshed. Parsing matches the first-page callback, but the list view is not rewired here.
 */
package app.garvotor.listeners;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.selnevio.garvotor.entity.SubjectResource;

import app.common.json.JsonUtils;
import app.common.util.CommonUtils2;
import note.editor.adapter.SubjectArrayAdapter;

import java.util.List;

public class SubjectResourceMoreCallback implements Callback.CommonCallback<String> {

    public final SubjectResourceActivity activity;
    public final List list;
    public final SubjectArrayAdapter adapter;

    public SubjectResourceMoreCallback(SubjectResourceActivity activity, List list, SubjectArrayAdapter adapter) {
        this.activity = activity;
        this.list = list;
        this.adapter = adapter;
    }


    @Override
    public void onSuccess(String result) {
        if (!CommonUtils2.isEmpty((Object) result)) {
            Log.i(SubjectResourceActivity.getLogTag(this.activity), result);
            JSONObject object = JsonUtils.parseObject(result);
            if (object.getBoolean("statu")) {
                JSONObject dataObject = object.getJSONObject("data");
                JSONObject gsdObject = dataObject.getJSONObject("gsd_baidutiku");
                if (gsdObject != null) {
                    JSONArray contentList = gsdObject.getJSONArray("documentcontent");
                    for (int index = 0; index < contentList.size(); ++index) {
                        JSONObject contentItem = contentList.getJSONObject(index);
                        String title = contentItem.getString("basic_title");
                        SubjectResource resource = new SubjectResource(contentItem.getString("documentId"),
                                title,
                                contentItem.getString("basic_keyword"),
                                contentItem.getString("basic_contributor"),
                                contentItem.getString("basic_category_no"));
                        list.add(resource);
                    }
                    // The new rows appear through this adapter only if it wraps the same list that
                    // was passed in.
                    adapter.notifyDataSetChanged();
                } else {
                    // A response whose data lacks the resource object is treated as the end of the
                    // data: pageIndex becomes -1 and a toast says everything has been loaded.
                    activity.pageIndex = -1;
                    Toast.makeText(activity, "数据已经全部加载！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.i(SubjectResourceActivity.getLogTag(activity), "获取题库资源失败！");
                // A false statu is logged and also sets pageIndex to -1.
                activity.pageIndex = -1;
            }
        } else {
            // An empty response body sets pageIndex to -1 as well and shows an empty-data toast.
            activity.pageIndex = -1;
            Toast.makeText(activity, "获取题库资源数据为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors are only logged and leave pageIndex unchanged; cancel and finish do nothing.
        Log.e(SubjectResourceActivity.getLogTag(activity), ex.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
