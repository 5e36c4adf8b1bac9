/*
 * Converts the loaded local recent rows into upload items and posts them in one syncRecords
 * request. In the background, each row's stored JSON is parsed back into a Resource. Rows that are
 * null, fail to parse, or lack a usable group key are skipped. The items list arrives empty from
 * LoadRecentCallback, collects the results, and is serialized to a JSON array string.
 * onPostExecute sends that string on the main thread, and SyncResultCallback handles the reply.
 */
package app.recent.sync;

import android.os.AsyncTask;

import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.recent.RecentResourceUploadItem;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

@NBSInstrumented
public class UploadRecentTask extends AsyncTask<Void, Void, String> {

    public final LoadRecentCallback callback;
    public final ArrayList logs;
    public final List items;

    public UploadRecentTask(LoadRecentCallback callback, ArrayList logs, List items) {
        this.callback = callback;
        this.logs = logs;
        this.items = items;
    }

    @Override
    public String doInBackground(Void... voids) {
        for (int index = 0; index < logs.size(); index++) {
            ResourceLog fRecord = (ResourceLog) logs.get(index);
            if (fRecord == null) {
                continue;
            }
            Gson gs = GsonHelper.getGson();
            // A null result also covers rows whose resourceJson is null or empty, since Gson
            // returns null for those.
            Resource resource = !(gs instanceof Gson)
                    ? gs.fromJson(fRecord.getResourceJson(), Resource.class)
                    : NBSGsonInstrumentation.fromJson(gs, fRecord.getResourceJson(), Resource.class);
            if (resource == null) {
                continue;
            }
            RecentResourceUploadItem uploadItem = new RecentResourceUploadItem();
            uploadItem.setCataid(resource.getCataid());
            /*
             * 具体数据的key
             * 100000013 的key取自内容中的Group
             */
            if (StringUtils3.isEqual(resource.getCataid(), "100000013")) {
                String cContent = resource.getContent();
                if (StringUtils3.isBlank(cContent)) {
                    continue;
                } else {
                    Gson fileGs = GsonHelper.getGson();
                    // For these rows the key sent is the bbsid of the Group parsed from content,
                    // not the resource's own key; blank content or an unparsable group drops the
                    // row.
                    Group tmp = !(fileGs instanceof Gson) ? fileGs.fromJson(cContent, Group.class)
                            : NBSGsonInstrumentation.fromJson(fileGs, cContent, Group.class);
                    if (tmp == null) {
                        continue;
                    } else {
                        uploadItem.setKey(tmp.getBbsid());
                    }
                }
            } else {
                uploadItem.setKey(resource.getKey());
            }
            uploadItem.setCataName(resource.getCataName());
            uploadItem.setContent(resource.getContent());
            // Pin state and user id come from the local row; the other fields come from the parsed
            // resource.
            uploadItem.setTopsign(fRecord.getTopSign());
            uploadItem.setUid(fRecord.getUserId());
            items.add(uploadItem);
        }
        Gson gs = GsonHelper.getGson();
        // Example: 3 rows with one skipped give a JSON array of 2 items. If every row is skipped,
        // the array is empty and is still uploaded.
        return !(gs instanceof Gson) ? gs.toJson(items) : NBSGsonInstrumentation.toJson(gs, items);
    }

    @Override
    public void onPostExecute(String s) {
        RecentRecordApi serverApi = ClientBuilderFactory.createInterceptorClientBuilder()
                .build(app.config.ApiUrls.APPS_URL)
                .create(RecentRecordApi.class);
        Call<ResponseBody> submit = serverApi.syncRecords(s);
        submit.enqueue(new SyncResultCallback(this));

    }
}
