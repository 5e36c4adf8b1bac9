/*
 * Buffers class-session log entries in a local database, uploads them, then acts on the server's
 * reply. saveClassOption stores one JSON entry per call under the current account and uniqueId.
 * The sync methods read all entries for one id, add each insert time as timestamp, and send them
 * as one JSON array. Replies return through callback objects and the static handle methods to the
 * private result methods. For type 100 entries, these save the returned course to the server, the
 * local collection or cloud storage. A syncing flag stops the two activity syncs from overlapping.
 */
package app.course.attach;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.account.api.CourseApi;
import app.api.urls.ServerUrls;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.net.resource.ClientBuilderFactory;
import app.reader.marks.IdGenerator;
import app.resource.cache.db.ClassOptionDb;
import app.resource.ui.ResourceCategory;
import app.resource.ui.ResourceCollectHelper;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.misavio.model.IClassOption;
import com.elnoren.mobile.resource.ResMicroCourse;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.popup.GsonHelper;

@NBSInstrumented
public class ResourceSyncManager {
     /**
      * Shared instance, set by the first getInstance call that finds it null.
      */
     public static ResourceSyncManager instance;
     /**
      * Current class-session id. saveClassOption drops entries while it is empty, and reload
      * replaces it.
      */
     public String uniqueId;
     /**
      * Created with the instance, so by the Android Handler contract it posts to the Looper of the
      * thread that builds the instance, and that thread must have one.
      */
     public Handler handler = new Handler();
     /**
      * Set when syncResourceLogs or syncDalneTiaLogs starts an upload; while it is set, both
      * return at once.
      */
     public boolean syncing = false;
     /**
      * Opened on first use from the context passed in. syncResourceLogs and syncDalneTiaLogs never
      * open it themselves.
      */
     public ClassOptionDb cacheDb;

    /** Static entry points used by the callbacks and runnables of this package. */
    public static void handleUploadResult(ResourceSyncManager manager, Context context, int code, String response,
                                          List<String> idList, List<IClassOption> options, String id) {
        manager.onUploadResult(context, code, response, idList, options, id);
    }

    public static void handleResourceResult(ResourceSyncManager manager, Activity activity, int code, String response,
                                            List<IClassOption> options, String selectInfo, String uniqueId, int mode,
                                            Resource resource) {
        manager.onResourceResult(activity, code, response, options, selectInfo, uniqueId, mode, resource);
    }

    public static void handleDalneTiaResult(ResourceSyncManager manager, Activity activity, int code, String response,
                                             List<IClassOption> options, String uniqueId, DalneTiaFile1 dalneTiaFile) {
        manager.onDalneTiaResult(activity, code, response, options, uniqueId, dalneTiaFile);
    }

    /**
     * Returns the stored value so the assignment can be used inline.
     */
    public static boolean setSyncing(ResourceSyncManager manager, boolean syncing) {
        manager.syncing = syncing;
        return syncing;
    }

    public static ClassOptionDb getCacheDb(ResourceSyncManager manager) {
        return manager.cacheDb;
    }

    public static ClassOptionDb setCacheDb(ResourceSyncManager manager, ClassOptionDb cacheDb) {
        manager.cacheDb = cacheDb;
        return cacheDb;
    }

     /**
      * Double-checked creation: only the first caller that still finds instance null inside the
      * lock builds it.
      */
     public static ResourceSyncManager getInstance() {
        if (instance == null) {
            synchronized (ResourceSyncManager.class) {
                if (instance == null) {
                    instance = new ResourceSyncManager();
                }
            }
        }
        return instance;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Wraps data as an object with type 100 and the given data. Type 100 is the value
     * onUploadResult, onResourceResult and onDalneTiaResult check before acting on a reply.
     */
    public static String buildLogJson(String data) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 100);
            object.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(object);
    }

    public void saveClassOption(Context context, String data) {
        // The database is opened even when the entry is then dropped because there is no session
        // id.
        if (cacheDb == null) {
            cacheDb = new ClassOptionDb(context);
        }
        if (StringUtils3.isEmpty(uniqueId)) {
            return;
        }
        IClassOption option = new IClassOption();
        // Entries are keyed by account puid and uniqueId, the same pair the sync methods query by.
        option.setUserId(AccountManager.getInstance().getCurrentAccount().getPuid());
        option.setUniqueId(uniqueId);
        // The insert time is added to the entry as its timestamp when it is uploaded.
        option.setInsertTime(System.currentTimeMillis());
        option.setLogData(data);
        cacheDb.insert(option);
    }

    public void syncPendingLogs(Context context) {
        // The database and the upload chain get the application context rather than the caller's
        // context.
        Context appContext = context.getApplicationContext();
        if (cacheDb == null) {
            cacheDb = new ClassOptionDb(appContext);
        }
        List<String> idList = cacheDb.queryUniqueIds();
        // uploadPending reads the first id, so it is only called with a non-empty list.
        if (!idList.isEmpty()) {
            uploadPending(appContext, idList);
        }
    }

    private void uploadPending(final Context context, final List<String> idList) {
        if (cacheDb == null) {
            cacheDb = new ClassOptionDb(context);
        }
        // Uploads one session at a time, the head of idList. onUploadResult later removes it and
        // calls back here for the next id.
        final String id = idList.get(0);
        try {
            final List<IClassOption> options = cacheDb.queryOptions(AccountManager.getInstance().getCurrentAccount().getPuid(), id);
            JSONArray array = new JSONArray();
            // A null or empty query result still uploads an empty JSON array.
            if (options != null && (!options.isEmpty())) {
                for (IClassOption option : options) {
                    // Each stored entry must be a JSON object. A malformed entry throws, the
                    // exception is caught below, and nothing is sent for this id.
                    JSONObject object = NBSJSONObjectInstrumentation.init(option.getLogData());
                    object.put("timestamp", option.getInsertTime());
                    array.put(object);
                }
            }
            String logData = NBSJSONArrayInstrumentation.toString(array);
            // ListLoadCallback receives the same idList, options and id that onUploadResult takes.
            ClientBuilderFactory.createClientBuilder().baseUrl("https://apps.example/").create(CourseApi.class
            ).uploadLogs(AccountManager.getInstance().getCurrentAccount().getPuid(),
                    IdGenerator.generate(), 2, "速课", logData
            ).enqueue(new ListLoadCallback(this, context, idList, options, id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onUploadResult(Context context, int code, String response, List<String> idList,
                                List<IClassOption> options, String id) {
         try {
             // On a 200 reply, postCourseTask runs before the body is checked. A non-200 reply
             // also posts it but ends the chain.
             if (code == 200) {
                 postCourseTask(context, id);
                 Result result = new Result<>();
                 result.setRawData(response);
                 DataParser.parseObject(context, result, ResMicroCourse.class);
                 // The first stored entry decides the type. An empty options list throws here, the
                 // exception is caught, and the chain ends.
                 JSONObject object = NBSJSONObjectInstrumentation.init(options.get(0).getLogData());
                 int type = object.optInt("type", -1);
                 if (type == 100) {
                     if (result.getStatus() == 1) {
                         if (result.getData() != null) {
                             if (!idList.isEmpty()) {
                                 // Removing the finished id and recursing walks the list: with ids
                                 // [a, b], a is uploaded, then b, and the chain stops once the
                                 // list is empty.
                                 idList.remove(id);
                                 if (!idList.isEmpty()) {
                                     uploadPending(context, idList);
                                 }
                             }
                         }
                     } else {
                         // Only a status other than 1 clears syncing on this path. A null data
                         // payload or a non-100 type leaves the flag and the remaining ids as they
                         // are.
                         this.syncing = false;
                     }
                 }
             } else {
                 postCourseTask(context, id);
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
    }

    /**
     * Returns quietly if another upload is still in flight. The flag is cleared again on a
     * non-200 response (a network failure comes as code 0) or when the upload cannot be built. A success
     * leaves it set.
     */
    public void syncResourceLogs(int mode, final Activity activity,
                                 final String uniqueId,
                                 final String selectInfo,
                                 final Resource resource) {
        if (this.syncing) {
            return;
        }
        this.syncing = true;
        try {
            // cacheDb must already be set, for example by saveClassOption. If it is null, the
            // exception here is caught and syncing is cleared.
            final List<IClassOption> options = cacheDb.queryOptions(AccountManager.getInstance().getCurrentAccount().getPuid(), uniqueId);
            JSONArray array = new JSONArray();
            // Same entry-to-array conversion as uploadPending: each entry gains its insert time as
            // timestamp.
            if (options != null && (!options.isEmpty())) {
                for (IClassOption option : options) {
                    JSONObject object = NBSJSONObjectInstrumentation.init(option.getLogData());
                    object.put("timestamp", option.getInsertTime());
                    array.put(object);
                }
            }
            String logData = NBSJSONArrayInstrumentation.toString(array);
            // ResourceLoadCallback carries options, selectInfo, uniqueId, mode and resource, the
            // same values onResourceResult takes.
            ClientBuilderFactory.createClientBuilder().baseUrl("https://apps.example/").create(CourseApi.class
            ).uploadLogs(AccountManager.getInstance().getCurrentAccount().getPuid(),
                    IdGenerator.generate(), 2, "速课", logData
            ).enqueue(new ResourceLoadCallback(this, activity, options, selectInfo, uniqueId, mode, resource));
        } catch (Exception e) {
            this.syncing = false;
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as syncResourceLogs, but its reply path ends in a cloud-storage save
     * of the returned course for the given file.
     */
    public void syncDalneTiaLogs(final Activity activity, final String uniqueId,
                                  final DalneTiaFile1 dalneTiaFile) {
        if (this.syncing) {
            return;
        }
        // Shares the syncing flag with syncResourceLogs, so neither can start while the other's
        // upload is pending.
        this.syncing = true;
        try {
            final List<IClassOption> options = cacheDb.queryOptions(AccountManager.getInstance().getCurrentAccount().getPuid(), uniqueId);
            JSONArray array = new JSONArray();
            if (options != null && (!options.isEmpty())) {
                for (IClassOption option : options) {
                    JSONObject object = NBSJSONObjectInstrumentation.init(option.getLogData());
                    object.put("timestamp", option.getInsertTime());
                    array.put(object);
                }
            }
            String logData = NBSJSONArrayInstrumentation.toString(array);
            ClientBuilderFactory.createClientBuilder().baseUrl("https://apps.example/").create(CourseApi.class
            ).uploadLogs(AccountManager.getInstance().getCurrentAccount().getPuid(),
                    IdGenerator.generate(), 2, "速课", logData
            ).enqueue(new DalneTiaFileCallback(this, activity, options, uniqueId, dalneTiaFile));
        } catch (Exception e) {
            this.syncing = false;
            e.printStackTrace();
        }
    }

    /**
     * Handles a syncDalneTiaLogs reply. On a 200 reply it posts the course task and parses the
     * body as a ResMicroCourse. Type 100 entries with status 1 and data lead to a cloud-storage
     * upload, and any other status shows the server message. A non-200 reply clears syncing and
     * posts the save-failure runnable.
     */
    private void onDalneTiaResult(Activity activity, int code, String response,
                                   List<IClassOption> options,
                                   String uniqueId,
                                   DalneTiaFile1 dalneTiaFile) {
        try {
            if (code == 200) {
                postCourseTask(activity, uniqueId);
                Result result = new Result<>();
                result.setRawData(response);
                DataParser.parseObject(activity, result, ResMicroCourse.class);
                JSONObject object = NBSJSONObjectInstrumentation.init(options.get(0).getLogData());
                int type = object.optInt("type", -1);
                if (type == 100) {
                    if (result.getStatus() == 1) {
                        if (result.getData() != null) {
                            ResMicroCourse resMicroCourse = (ResMicroCourse) result.getData();
                            if (StringUtils3.isEmpty(result.getMessage())) {
                                // An empty server message is replaced by a fixed success text
                                // before it is passed on.
                                result.setMessage("保存成功");
                            }
                            startDalneTiaUpload(activity, resMicroCourse,
                                    result.getMessage(), true, dalneTiaFile);
                        }
                    } else {
                        ToastUtils2.showMessage(activity, result.getMessage());
                    }
                } else {
                    // A type other than 100 posts the course task a second time for the same id.
                    postCourseTask(activity, uniqueId);
                }
            } else {
                // Cleared before the failure runnable is posted, so a new sync can start at once.
                this.syncing = false;
                postDalneTiaRunnable(activity, uniqueId, dalneTiaFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a syncResourceLogs reply with the same 200 and type 100 checks as onDalneTiaResult.
     * On success it saves the returned course through saveCourseByMode with from set to true. Any
     * other status shows the server message. A non-200 reply clears syncing and posts the resource
     * failure runnable.
     */
    private void onResourceResult(Activity activity,
                                  int code,
                                  String response,
                                  List<IClassOption> options,
                                  String selectInfo,
                                  String uniqueId,
                                  int mode,
                                  Resource resource
    ) {
        try {
            if (code == 200) {
                postCourseTask(activity, uniqueId);
                Result result = new Result<>();
                result.setRawData(response);
                DataParser.parseObject(activity, result, ResMicroCourse.class);
                JSONObject object = NBSJSONObjectInstrumentation.init(options.get(0).getLogData());
                int type = object.optInt("type", -1);
                if (type == 100) {
                    if (StringUtils3.isEmpty(selectInfo)) {
                        // When the caller gave no target, the courseId of the first stored entry
                        // is used. If that key is missing too, optString gives an empty string and
                        // saveCourseByMode saves nothing.
                        selectInfo = object.optString("courseId");
                    }
                    if (result.getStatus() == 1) {
                        if (result.getData() != null) {
                            saveCourseByMode( activity,
                                    (ResMicroCourse) result.getData(), selectInfo, result.getMessage(),
                                    true, mode, resource);
                        }
                    } else {
                        ToastUtils2.showMessage(activity, result.getMessage());
                    }
                } else {
                    postCourseTask(activity, uniqueId);
                }
            } else {
                this.syncing = false;
                postResourceRunnable(activity, mode,selectInfo, uniqueId, resource);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts over with the given class session id; an empty id ends the current session, so
     * later class options are not stored under it.
     */
    public void reload(String uniqueId) {
        setUniqueId(uniqueId);
    }

    /**
     * Posts a PuidSyncRunnable for this id to the instance's Handler. Every 200 reply reaches it,
     * and a 200 reply with a non-100 type reaches it twice.
     */
    public void postCourseTask(Context context, String uniqueId) {
        handler.post(new PuidSyncRunnable(this, context, uniqueId));
    }

    private void postDalneTiaRunnable(Activity activity,
                                       String uniqueId, DalneTiaFile1 dalneTiaFile) {
        // A finished activity gets no failure runnable; the caller has already cleared syncing.
        if (ImageLoader.isActivityFinished(activity)) {
            return;
        }
        handler.post(new SaveFailDialogRunnable(
                this, activity, uniqueId, dalneTiaFile));
    }

    private void postResourceRunnable(Activity activity, int mode, String selectInfo,
                                      String uniqueId, Resource resource) {
        if (ImageLoader.isActivityFinished(activity)) {
            return;
        }
        handler.post(new SaveFailResourceRunnable(this, activity, uniqueId, selectInfo, resource));
    }

    private void startDalneTiaUpload(Activity activity, ResMicroCourse resMicroCourse,
                                       String message, boolean from, DalneTiaFile1 dalneTiaFile) {
        uploadToDalneTia(activity, resMicroCourse, message, from, dalneTiaFile);
    }

    /**
     * Saves the course URL and title to cloud storage through a client with the token interceptor
     * and CloudBaseResponseConverter. It passes the fixed "6" argument plus the target file's
     * resid and puid, and CloudResponseCallback receives the reply along with the activity.
     */
    private void uploadToDalneTia(Activity activity, ResMicroCourse resMicroCourse,
                                   String message, boolean from, DalneTiaFile1 dalneTiaFile) {
        ClientBuilderFactory.createClientBuilder(
        ).interceptors(new Interceptor[]{new TokenInterceptor()}
        ).converter(new CloudBaseResponseConverter(this)
        ).baseUrl("https://disk.example/"
        ).create(CloudApi.class
        ).saveUrlResource(AccountManager.getInstance().getCurrentAccount().getPuid(),
                resMicroCourse.getUrl(), resMicroCourse.getTitle(),
                "6", dalneTiaFile.getResid(),
                dalneTiaFile.getPuid()
        ).enqueue(new CloudResponseCallback(this, activity));
    }

    /**
     * Sends the course to the server under selectInfo with the payload from buildSelectInfo.
     * PreviewClickListener shows a toast only when from is true and uses message as its failure
     * text.
     */
    private void postCourseToServer(Context context, ResMicroCourse resMicroCourse,
                                    String selectInfo, String message, boolean from) {
        try {
            ClientBuilderFactory.createClientBuilder().baseUrl(ServerUrls.defaultUrl).create(CourseApi.class).saveCourse(
                    selectInfo,"0", buildSelectInfo(resMicroCourse), true
            ).enqueue(new PreviewClickListener(this, from, context, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty selectInfo saves nothing. Mode 1 stores the course through the local collect helper,
     * and any other mode posts it to the server.
     */
    private void saveCourseByMode(Context context, ResMicroCourse resMicroCourse,
                                  String selectInfo, String message,
                                  boolean from, int mode, Resource resource
    ) {
        if (StringUtils3.isEmpty(selectInfo)) {
            return;
        }
        if (mode == 1) {
            saveCourseResource(context, resMicroCourse, from, resource);
        } else {
            postCourseToServer(context, resMicroCourse, selectInfo, message, from);
        }
    }

    private void saveCourseResource(Context context, ResMicroCourse resMicroCourse, boolean from,
                                    Resource resource) {
        ResourceCollectHelper.collectResource(context, resource, buildCourseResource(resMicroCourse),
                new SubscribeResultCallback(this, from, context));
    }

    /**
     * Builds a Resource in a fixed category, named through ResourceCategory.categoryNames and
     * keyed by the course uuid, with the course serialized to JSON as its content.
     */
    private Resource buildCourseResource(ResMicroCourse resMicroCourse) {
        Resource resource = new Resource();
        resource.setCataid("100000026");
        resource.setCataName(ResourceCategory.categoryNames.get("100000026"));
        resource.setKey(resMicroCourse.getUuid());
        com.google.gson.Gson gson = GsonHelper.getGson();
        resource.setContent(!(gson instanceof com.google.gson.Gson) ? gson.toJson(resMicroCourse) : NBSGsonInstrumentation.toJson(gson, resMicroCourse));
        return resource;
    }

    /**
     * Produces an object whose selectInfo value is a string holding a JSON array with the single
     * Resource, built as in buildCourseResource, so the array is JSON text nested inside JSON.
     * Content is only assigned at the end, so any exception returns an empty string.
     */
    private String buildSelectInfo(ResMicroCourse resMicroCourse) {
        String content = "";
        try {
            Resource resource = new Resource();
            resource.setCataid("100000026");
            resource.setCataName(ResourceCategory.categoryNames.get("100000026"));
            resource.setKey(resMicroCourse.getUuid());
            com.google.gson.Gson gson = GsonHelper.getGson();
            resource.setContent(!(gson instanceof com.google.gson.Gson) ? gson.toJson(resMicroCourse) : NBSGsonInstrumentation.toJson(gson, resMicroCourse));
            List<Resource> list = new ArrayList<>();
            list.clear();
            list.add(resource);
            com.google.gson.Gson listGson = GsonHelper.getGson();
            String json = !(listGson instanceof com.google.gson.Gson) ? listGson.toJson(list) : NBSGsonInstrumentation.toJson(listGson, list);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("selectInfo", json);
            content = NBSJSONObjectInstrumentation.toString(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
