/*
 * Keeps the current user's recent-use records in the RecentLogDao table. It turns resources into
 * ResourceLog rows and saves or loads them on new threads or the shared executor. It also changes
 * pin state, either locally with reordering or by handing the row to uploadLog. One instance is
 * reached through getInstance, and the static adding flag blocks overlapping first-time seeding of
 * recent courses. buildLog serializes a resource only after detaching its parent and
 * sub-resources, and puts them back before returning.
 */
package app.recent.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ui.popup.GsonHelper;
import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import core.util.SharedPrefs;
import core.util.TaskRunner;
import core.util.ThrowingRunnable;
import app.datalist.ExecutorFactory;
import app.resource.ui.ResourceParser;
import app.resource.cache.db.RecentLogDao;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近使用工具类
 */
@NBSInstrumented
public class RecentManager {
    /**
     * Single shared instance; creating it builds the Handler on the main Looper.
     */
    public static RecentManager INSTANCE = new RecentManager();
    /**
     * Executor used by fetchAll and fetchRecent, instead of AsyncTask's default serial one.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    /**
     * Prefs name prefix; initIfNeeded appends the account puid, giving each account its own
     * seeded-count entry.
     */
    public static final String ADDED_PREF_PREFIX = "courseAddRecentRecord_";
    public static final String ADDED_COUNT_KEY = "added_count";
    /**
     * True while initIfNeeded is running or seeding. Each early return resets it, but the
     * seeding-thread path leaves it true until someone calls setAdding(false).
     */
    public static boolean adding;
    public static final int maxRecordCount = 50;
    /**
     * Main-thread handler that updateRecentLog posts CacheFlushRunner to; getHandler exposes it.
     */
    public Handler mainHandler;

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setAdding(boolean adding) {
        RecentManager.adding = adding;
        return adding;
    }

    public static RecentManager getInstance() {
        return INSTANCE;
    }

    public RecentManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Seeds recent courses at most once per account. It returns at once while the adding flag is
     * set, and skips when the account's saved count is above 0. If the DAO holds no rows for the
     * uid, AddCourseRecentTask starts on a new thread. Otherwise the row count is saved, so later
     * calls stop at the prefs check.
     */
    public void initIfNeeded(Context context, int pageSize) {
        if (adding) {
            return;
        }
        adding = true;
        Context applicationCtx = context.getApplicationContext();
        // 先检查是否本地已经新增过
        int record = SharedPrefs.get(applicationCtx,
                ADDED_PREF_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(),
                ADDED_COUNT_KEY, 0);
        // Example: an account whose earlier run saved 3 returns here with adding reset; only a
        // stored 0, or an absent entry read as the default 0, goes on.
        if (record > 0) {
            // 本地发现记录
            adding = false;
            return;
        }
        // 然后检查数据是否已经存在
        List<ResourceLog> recentLogs =
                RecentLogDao.from(applicationCtx)
                        .queryRecords(AccountManager.getInstance().getCurrentAccount().getUid());

        // A null or empty row list triggers seeding, and adding stays true because this branch
        // returns without resetting it.
        if (recentLogs == null || recentLogs.isEmpty()) {
            // 做最近课程的更新
            new Thread(new AddCourseRecentTask(this, context, applicationCtx)).start();
        } else {
            // 数据库正常
            SharedPrefs.put(applicationCtx,
                    ADDED_PREF_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(),
                    ADDED_COUNT_KEY,
                    recentLogs.size());
            adding = false;
        }
    }

    /**
     * 本地是否已有最近使用记录
     *
     * @param context
     * @return
     */
    public boolean hasLocalRecords(Context context) {
        // syncRecent uses this answer to choose between uploading local rows first and downloading
        // straight away.
        return RecentLogDao.from(context).hasRecords();
    }

    /**
     * Called when the loaded local rows are empty, and again after a successful bulk upload,
     * before the server list is downloaded.
     */
    public void clearLocalRecords(Context context) {
        RecentLogDao.from(context).clearUser();
    }

    /**
     * 拉取本地的全部资源
     *
     * @param context
     * @param callback
     */
    public void fetchAll(Context context, TaskCallback callback) {
        // Loads every local record on the shared executor and delivers the list to callback;
        // LoadRecentCallback uses it to start an upload.
        new LoadRecordLogsTask(this, context.getApplicationContext(), callback)
                .executeOnExecutor(executor);
    }

    /**
     * 获取最近使用记录
     *
     * @param context
     * @param pageSize
     * @param callback
     */
    public void fetchRecent(Context context, int pageSize, TaskCallback callback) {
        // Runs on the same executor as fetchAll; pageSize is passed through to the loading task.
        new LoadRecentResourcesTask(this, context.getApplicationContext(), pageSize, callback)
                .executeOnExecutor(executor);
    }

    /**
     * 添加任务
     *
     * @param context
     * @param task
     */
    public void addDownloadRecord(Context context, DownloadTask task) {
        // Returns quietly on a null context or task, a logged-out account, or blank task content.
        // The content must be JSON that ResourceParser can turn into a Resource.
        if (context == null || task == null || AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        String taskContent = task.getContent();

        if (StringUtils3.isBlank(taskContent)) {
            return;
        }

        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(taskContent);
            Resource resource = ResourceParser.parseResource(json);
            // 将此应用记录到最近
            syncResource(context, resource);
        } catch (JSONException e) {
            // Malformed content is printed and dropped, and no record is added.
            e.printStackTrace();
        }
    }

    public void addNote(Context context, NoteBook noteBook) {

    }

    /**
     * 小组资源记录加入到最近列表
     *
     * @param context
     * @param group
     */
    public void addGroupRecord(Context context, Group group) {
        // The cataid depends on getIsFolder: 0 gives 100000013 and any other value gives
        // 100000024. The key is the group's bbsid in both cases.
        if (context == null || group == null || AccountManager.getInstance().
                isLoggedOut()) {
            return;
        }
        Resource resource = new Resource();
        if (group.getIsFolder() == 0) {
            resource.setCataid("100000013");
        } else {
            resource.setCataid("100000024");
        }
        resource.setKey(group.getBbsid());
        // Parent and child list are detached before serializing, so the JSON holds only this
        // group. Both are put back afterwards, so the caller's Group is left as it was.
        Group gparent = group.getParent();
        List<Group> gsubc = group.getList();
        group.setParent(null);
        group.setList(null);
        Gson gs = GsonHelper.getGson();
        String json = !(gs instanceof Gson) ? gs.toJson(group) : NBSGsonInstrumentation.toJson(gs, group);
        resource.setContent(json);
        group.setParent(gparent);
        group.setList(gsubc);
        syncResource(context, resource);
    }

    /**
     * 解析资源，并同步到最近使用中
     *
     * @param context
     * @param resource
     */
    public void syncResource(Context context, Resource resource) {
        // addDownloadRecord and addGroupRecord both end here with the Resource they built;
        // ResourceRecordTask does the recording.
        ThrowingRunnable r = new ResourceRecordTask(this, context, resource);
        TaskRunner.runSafely(r);
    }

    /**
     * 添加到自己的数据库
     *
     * @param context
     * @param log
     */
    public void saveLog(Context context, ResourceLog log) {
        // Wraps one log in a list, so single and batch saves share the thread that saveLogs
        // starts.
        List<ResourceLog> logs = new ArrayList<>();
        logs.add(log);
        saveLogs(context, logs);
    }

    public void clearAll(Context context) {
        RecentLogDao.from(context).clearAll();
    }

    /**
     * 上传记录
     *
     * @param context
     * @param fRecord
     */
    public void uploadLog(Context context, ResourceLog fRecord) {
        // Null input or a logged-out account returns without work; otherwise LogSaveTask runs on a
        // new thread with the application context.
        if (context == null || fRecord == null ||
                AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        Context appCtx = context.getApplicationContext();
        new Thread(new LogSaveTask(this, appCtx, fRecord)).start();
    }

    /**
     * 包装ResourceLog
     *
     * @param context
     * @param resource
     * @return
     */
    public static ResourceLog buildLog(Context context, Resource resource) {
        // Returns null for a null context, a logged-out account, a null resource, or an empty
        // cataid or content. saveResources and SaveRecentTask skip such nulls.
        if (context == null || AccountManager.getInstance().isLoggedOut()
                || resource == null || StringUtils3.isEmpty(resource.getCataid()) ||
                StringUtils3.isEmpty(resource.getContent())) {
            return null;
        }
        ResourceLog rsLog = new ResourceLog();
        // The row is owned by the current account's uid, not by any user field of the resource.
        rsLog.setUserId(AccountManager.getInstance().getCurrentAccount().getUid());
        rsLog.setCataid(resource.getCataid());
        rsLog.setKey(resource.getKey());
        rsLog.setTopSign(resource.getTopsign());

        // Links are detached so the JSON holds only this resource; every return below restores
        // them, so the caller's object ends unchanged.
        Resource parentResource = resource.getParent();
        List<Resource> subCs = resource.getSubResource();
        resource.setParent(null);
        resource.setSubResource(null);

        /*
         *  comeFrom 为 2 的班级不记录
         */
        if (StringUtils3.isEqual(resource.getCataid(), "100000002")) {
            Object contentObj = resource.getContents();
            // Only contents that already hold a Clazz are checked; any other contents object is
            // recorded normally.
            if (contentObj instanceof Clazz) {
                Clazz clazz = (Clazz) contentObj;
                if (clazz.comeFrom == 2) {
                    resource.setParent(parentResource);
                    resource.setSubResource(subCs);
                    return null;
                }
            }
        }
        Gson gs = GsonHelper.getGson();
        String json = !(gs instanceof Gson) ? gs.toJson(resource) : NBSGsonInstrumentation.toJson(gs, resource);
        rsLog.setResourceJson(json);

        resource.setParent(parentResource);
        resource.setSubResource(subCs);
        // updateTime uses the wall clock in milliseconds; setTopSign and setTopSignAndUpload
        // refresh it the same way on pin changes.
        rsLog.setUpdateTime(System.currentTimeMillis());
        return rsLog;
    }

    /**
     * Rewrites an existing row for a pin change, and returns without work when no row matches uid,
     * cataid and key. The incoming log first takes the old recordCount. If the old row was
     * unpinned, pinning assigns the DAO's max order number, and the row is then deleted and saved
     * again either way. If the old row was pinned, unpinning rebuilds the order list; a row
     * staying pinned changes nothing in the table but still triggers the flush.
     */
    public void updateRecentLog(Context context, ResourceLog resourceLog) {
        ResourceLog oldLog = RecentLogDao.from(context)
                .find(resourceLog.getUserId(), resourceLog.getCataid(), resourceLog.getKey());
        if (oldLog == null) {
            return;
        }
        /**
         *  已经置顶与未置顶状态
         */
        resourceLog.setRecordCount(oldLog.getRecordCount());

        if (oldLog.getTopSign() == 0) {
            if (resourceLog.getTopSign() == 1) {  // 未置顶的置顶
                resourceLog.setOrderNumber(RecentLogDao.from(context).getMaxOrderNumber(resourceLog.getUserId()));
            }
            RecentLogDao.from(context).delete(resourceLog.getUserId(), resourceLog.getCataid(), resourceLog.getKey());
            RecentLogDao.from(context).save(resourceLog);
        } else if (resourceLog.getTopSign() == 0) { // 已置顶的取消置顶
            // Unpinning: the row is deleted first, so the pinned count taken from
            // queryByTopSign(uid, 3, 0) counts only the remaining pinned entries and becomes the
            // insert position, so the item lands just after them. For example, 2 remaining pinned
            // rows give index 2, and the item takes the order number of the row at index 1.
            RecentLogDao.from(context).delete(resourceLog.getUserId(), resourceLog.getCataid(), resourceLog.getKey());
            int orderIndex = 0;
            List<ResourceLog> topLogs = RecentLogDao.from(context)
                    .queryByTopSign(resourceLog.getUserId(), 3, 0);
            if (topLogs != null && !topLogs.isEmpty()) {
                orderIndex = topLogs.size();
            }

            List<ResourceLog> logs = RecentLogDao.from(context).queryAll(resourceLog.getUserId());
            if (orderIndex > 0) {
                ResourceLog pin = logs.get(orderIndex - 1);
                if (pin != null) {
                    resourceLog.setOrderNumber(pin.getOrderNumber());
                    logs.add(orderIndex, resourceLog);
                }
            } else {
                logs.add(orderIndex, resourceLog);
            }

            for (int index = orderIndex; index < logs.size(); index++) {
                resourceLog.setOrderNumber(logs.get(index).getOrderNumber() + 1);
            }
            RecentLogDao.from(context).updateFlag(resourceLog.getUserId(), 0);
            RecentLogDao.from(context).replaceAll(logs);
        }
        // The cache flush is posted to the main thread on every path that found the old row.
        mainHandler.post(new CacheFlushRunner(this));
    }

    /**
     * 对某个项目置顶/取消置顶, 并交给uploadLog处理
     *
     * @param context
     * @param cataId
     * @param key
     * @param topSign
     */
    public boolean setTopSignAndUpload(Context context, String cataId, String key, int topSign) {
        // Requires a logged-in account, since the uid is read from getCurrentAccount() without a
        // check.
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        ResourceLog rsLog = RecentLogDao.from(context).find(uid, cataId, key);
        if (rsLog != null) {
            // An analytics event is sent only when pinning, not when unpinning.
            if(topSign == 1) {
                MobclickAgent.onEvent(context, "addRecentToTop");
            }
            rsLog.setTopSign(topSign);
            rsLog.setUpdateTime(System.currentTimeMillis());
            // Unlike setTopSign, the changed row goes to uploadLog and its background LogSaveTask,
            // not to updateRecentLog.
            this.uploadLog(context, rsLog);
            // True means the upload thread was started, not that it finished; false means no local
            // row matched.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 直接保存记录
     *
     * @param context
     * @param logs
     */
    public void saveLogs(Context context, List<ResourceLog> logs) {
        // SaveRecordsTask gets both the caller's context and the application context and runs on a
        // new thread; an empty list is passed on as is.
        Context appCtx = context.getApplicationContext();
        Thread t = new Thread(new SaveRecordsTask(this, logs, context, appCtx));
        t.start();
    }

    /**
     * SaveRecentTask calls this just before replaceAll; it passes 1 to resetFlag for the current
     * uid.
     */
    public void resetUserState(Context context) {
        RecentLogDao.from(context).resetFlag(AccountManager.getInstance().getCurrentAccount().getUid(),
                1);
    }

    /**
     * 保存资源列表到本地
     *
     * @param context
     * @param resources
     */
    public void saveResources(Context context, List<Resource> resources) {
        // Resources that buildLog rejects are dropped; for example, 5 resources with one rejected
        // yield 4 logs.
        List<ResourceLog> logs = new ArrayList<>();
        for (Resource res : resources) {
            ResourceLog rl = buildLog(context, res);
            if (rl != null) {
                logs.add(rl);
            }
        }
        saveLogs(context, logs);
    }

    /**
     * 对某个项目置顶/取消置顶
     * 只修改本地置顶, 不会上传云端
     *
     * @param context
     * @param cataId
     * @param key
     * @param topSign
     */
    public boolean setTopSign(Context context, String cataId, String key, int topSign) {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        // Same lookup as setTopSignAndUpload, but the change stays local. updateRecentLog runs on
        // the calling thread, so true is returned only after the table has been updated.
        ResourceLog rsLog = RecentLogDao.from(context).find(uid, cataId, key);
        if (rsLog != null) {
            if(topSign == 1) {
                MobclickAgent.onEvent(context, "addRecentToTop");
            }
            rsLog.setTopSign(topSign);
            rsLog.setUpdateTime(System.currentTimeMillis());
            updateRecentLog(context, rsLog);
            return true;
        } else {
            return false;
        }

    }


    /**
     * Exposes the main-thread handler to code that holds only a RecentManager reference.
     */
    public static Handler getHandler(RecentManager manager) {
        return manager.mainHandler;
    }
}
