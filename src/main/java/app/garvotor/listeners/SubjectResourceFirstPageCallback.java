/*
 * Handles the first page of a question-bank resource request. On success, each documentcontent
 * entry becomes a SubjectResource appended to the shared list; then an adapter is built over that
 * list and the list view's adapter, item click and scroll listeners are set. An empty or failed
 * response sets the activity's pageIndex to -1 instead.
 */
package app.garvotor.listeners;

import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.selnevio.garvotor.entity.SubjectResource;

import app.common.json.JsonUtils;
import app.common.util.CommonUtils2;
import note.editor.adapter.SubjectArrayAdapter;

import java.util.List;

/**
 * The click and scroll listeners created in onSuccess receive this instance, and all of its fields
 * are public.
 */
public class SubjectResourceFirstPageCallback implements Callback.CommonCallback<String> {

    public final SubjectResourceActivity activity;
    public final List list;
    public final int listViewId;
    public final int pageNumber;

    public SubjectResourceFirstPageCallback(SubjectResourceActivity activity, List list, int listViewId, int pageNumber) {
        this.activity = activity;
        this.list = list;
        this.listViewId = listViewId;
        this.pageNumber = pageNumber;
    }


    @Override
    public void onSuccess(String result) {
        if (!CommonUtils2.isEmpty((Object) result)) {
            Log.i(SubjectResourceActivity.getLogTag(this.activity), result);
            JSONObject object = JsonUtils.parseObject(result);
            // statu must be true to continue; a false value logs the failure and sets pageIndex to
            // -1 without a toast.
            if (object.getBoolean("statu")) {
                JSONObject dataObject = object.getJSONObject("data");
                JSONObject gsdObject = dataObject.getJSONObject("gsd_baidutiku");
                if (gsdObject != null) {
                    JSONArray contentList = gsdObject.getJSONArray("documentcontent");
                    for (int index = 0; index < contentList.size(); ++index) {
                        JSONObject contentItem = contentList.getJSONObject(index);
                        String title = contentItem.getString("basic_title");
                        // The fields are passed in this order: documentId, basic_title,
                        // basic_keyword, basic_contributor, basic_category_no. The order must
                        // match the SubjectResource constructor parameters.
                        SubjectResource resource = new SubjectResource(contentItem.getString("documentId"),
                                title,
                                contentItem.getString("basic_keyword"),
                                contentItem.getString("basic_contributor"),
                                contentItem.getString("basic_category_no"));
                        list.add(resource);
                    }
                    // The adapter wraps the same list object that was just filled, so later
                    // appends to it can be shown by refreshing this adapter.
                    SubjectArrayAdapter adapter = new SubjectArrayAdapter(activity, R.layout.subject_resource_item, list);
                    ListView listView = (ListView)activity.findViewById(listViewId);
                    listView.setOnItemClickListener(new ResourceItemClickListener(this));
                    listView.setOnScrollListener(new ResourceScrollListener(this, listView, adapter));
                    listView.setAdapter(adapter);
                } else {
                    // A response whose data lacks the resource object sets pageIndex to -1
                    // silently and leaves the list view unset.
                    activity.pageIndex = -1;
                }
            } else {
                activity.pageIndex = -1;
                Log.i(SubjectResourceActivity.getLogTag(activity), "获取题库资源失败！");
            }
        } else {
            activity.pageIndex = -1;
            Toast.makeText(activity, "获取题库资源数据为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Request errors are only logged and leave pageIndex unchanged; cancel and finish do
        // nothing.
        Log.e(SubjectResourceActivity.getLogTag(activity), ex.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
