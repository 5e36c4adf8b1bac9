/*
 * Drives the recent-list sync between local storage and the server through RecentRecordApi, built
 * on the APPS_URL client for each request. syncRecent picks the path. With local rows it loads
 * them (LoadRecentCallback) and uploads them (UploadRecentTask); after a success reply it clears
 * them and downloads the server list. Without local rows it downloads straight away. Single-record
 * and pin uploads use callbacks that only drain the response.
 */
package app.recent.sync;

import android.content.Context;

import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import okhttp3.ResponseBody;

import retrofit2.Call;

@NBSInstrumented
public class RecentSyncService {

    public static final RecentSyncService INSTANCE = new RecentSyncService();

    public static RecentSyncService getInstance() {
        return INSTANCE;
    }

    /**
     * 执行recent的列表同步工作
     *
     * @param context
     */
    public void syncRecent(Context context) {
        // Any exception from the local check or the request setup is printed and swallowed, so a
        // sync attempt does not throw to the caller.
        try {
            if (RecentManager.getInstance().hasLocalRecords(context)) {
                this.fetchLocalRecords(context);
            } else {
                this.loadRecentList(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchLocalRecords(Context context) {
        RecentManager mgr = RecentManager.getInstance();
        mgr.fetchAll(context, new LoadRecentCallback(this, mgr, context));
    }

    /**
     * 从服务器拉取最近使用列表并保存到本地
     *
     * @param applicationContext
     */
    public void loadRecentList(Context applicationContext) {
        RecentRecordApi serverApi = ClientBuilderFactory.createInterceptorClientBuilder()
                .build(app.config.ApiUrls.APPS_URL)
                .create(RecentRecordApi.class);
        // Requests page 0; the reply goes to RecentListCallback, which stores the list with order
        // numbers after flagging old rows.
        Call<ResponseBody> submit = serverApi.getRecentRecords(0);
        submit.enqueue(new RecentListCallback(this, applicationContext));
    }

    public void notifyChanged(String cataId, String key) {

    }

    /**
     * 从服务器拉取最近使用列表并替换本地记录
     *
     * @param applicationContext
     */
    public void loadCourseRecentList(Context applicationContext) {
        RecentRecordApi serverApi = ClientBuilderFactory.createInterceptorClientBuilder()
                .build(app.config.ApiUrls.APPS_URL)
                .create(RecentRecordApi.class);
        Call<ResponseBody> submit = serverApi.getRecentRecords(0);
        // Same request as loadRecentList; only the callback differs: CourseListCallback clears the
        // table and inserts rows without order numbers.
        submit.enqueue(new CourseListCallback(this, applicationContext));
    }

    /**
     * 上传一条数据
     *
     * @param fRecord
     */
    public void uploadLogResource(ResourceLog fRecord) {
        // Returns without a request when the record, its resource or its stored JSON is missing.
        // The content sent is read from the stored JSON, not from getResource.
        if (fRecord == null || fRecord.getResource() == null ||
                StringUtils3.isBlank(fRecord.getResourceJson())) {
            return;
        }
        Gson gs = GsonHelper.getGson();
        Resource resource = !(gs instanceof Gson)
                ? gs.fromJson(fRecord.getResourceJson(), Resource.class)
                : NBSGsonInstrumentation.fromJson(gs, fRecord.getResourceJson(), Resource.class);
        if (resource == null) {
            return;
        }
        String newContent = resource.getContent();
        RecentRecordApi serverApi = ClientBuilderFactory.createInterceptorClientBuilder()
                .build(app.config.ApiUrls.APPS_URL)
                .create(RecentRecordApi.class);

        // cataid, key and topSign come from the row itself; only the content comes from the parsed
        // JSON.
        Call<ResponseBody> submit = serverApi.addRecord(fRecord.getCataid(), fRecord.getKey(),
                fRecord.getTopSign(), newContent);
        submit.enqueue(new LogUploadCallback(this));
    }

    public void uploadTopSign(String cataId, String key, int topSign, ResourceLog topLog) {
        // topSign 1 adds the record through addCommonUse, using content from topLog's JSON, so
        // topLog must be non-null in that branch. Any other value updates the pin through
        // updateTopRecord.
        if (topSign == 1) {
            Gson gs = GsonHelper.getGson();
            String json = topLog.getResourceJson();
            Resource resource = !(gs instanceof Gson) ? gs.fromJson(json, Resource.class)
                    : NBSGsonInstrumentation.fromJson(gs, json, Resource.class);
            if (resource == null) {
                return;
            }
            String content = resource.getContent();
            RecentRecordApi serverApi = ClientBuilderFactory.createInterceptorClientBuilder()
                    .build(app.config.ApiUrls.APPS_URL)
                    .create(RecentRecordApi.class);

            Call<ResponseBody> submit = serverApi.addCommonUse(cataId, key, content);
            submit.enqueue(new LogSilentCallback(this));
        } else {
            if (StringUtils3.isBlank(cataId) || StringUtils3.isBlank(key)) {
                // 缺少必要的参数
                return;
            }

            RecentRecordApi serverApi = ClientBuilderFactory.createInterceptorClientBuilder()
                    .build(app.config.ApiUrls.APPS_URL)
                    .create(RecentRecordApi.class);
            // A null topLog is allowed here and sends empty strings for the last two arguments.
            Call<ResponseBody> submit = serverApi.updateTopRecord(cataId, key, topSign,
                    topLog == null ? "" : topLog.getCataid(),
                    topLog == null ? "" : topLog.getKey());
            submit.enqueue(new ReadOnlyCallback(this));
        }
    }
}
