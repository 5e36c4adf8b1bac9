package app.resource.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;

import app.api.urls.ReaderUrls;
import app.attachment.media.MediaHelper;
import app.common.util.StringUtils3;
import app.cover.base.ResourceStrings;
import app.cover.paths.AppPaths;
import app.resource.cache.db.ControlDatabase;
import app.resource.cache.db.ResourceDatabase;
import app.webapp.listeners.WebAppFragmentRegistry;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.ResControl;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

import ui.popup.GsonHelper;

/**
 * State is split between static fields that every caller shares (account, root tree, loaded flag)
 * and instance flags on the singleton that guard each kind of request against running twice.
 */
@NBSInstrumented
public class ResourceCenter {

    public static final String SELF_SUBJECT_PREF = "sp_rm_selfsubject";
    public static final String RM_STATUS_SUFFIX = "_rm_status";

    /**
     * Created lazily by getInstance and held for the life of the process.
     */
    public static ResourceCenter instance;

    /**
     * Uses double-checked locking so only the first caller builds the object. The object built is
     * a ResourceCache, which the assignment requires to be a subtype of this class, so that type's
     * overrides are what callers get.
     */
    @Deprecated
    public static ResourceCenter getInstance() {
        if (instance == null) {
            synchronized (ResourceCenter.class) {
                if (instance == null) {
                    instance = new ResourceCache();
                }
            }
        }
        return instance;
    }

    /**
     * Changed only by initForAccount. The loaders compare its uid with the account of the last
     * request to decide whether an old busy flag still applies.
     */
    public static Account currentAccount;
    /**
     * Built when the class loads, so lookups never start from null. On an account switch its
     * children are emptied in place, so every holder of the reference sees the cleared tree.
     */
    public static Resource rootResource = createRootResource();
    /**
     * Bound to the main looper and exposed through getMainHandler, so code running on the
     * background threads started here can post back to the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it outlives a replaced instance. It is reset to false on an account switch and by
     * clearCache, and set through setLoaded.
     */
    public static boolean loaded = false;
    /**
     * Guard for fetchRootCatalog. This class only ever sets it to true, so setSyncRunning is the
     * way to clear it and allow the next catalog fetch.
     */
    public boolean syncRunning;
    /**
     * Guard for reloadForAccount. It only blocks a new sync while syncAccount has the same uid as
     * currentAccount.
     */
    public boolean syncing;
    /**
     * Account the running control sync was started for. A different current uid voids the syncing
     * guard.
     */
    public Account syncAccount;
    /**
     * Guard for loadResourceTreeInternal, voided in the same way when lastAccount's uid differs
     * from the current one.
     */
    public boolean loading;
    /**
     * Sticky flag: once a forced load is requested it stays true through later non-forced calls,
     * because nothing here sets it back to false.
     */
    public boolean forced;
    /**
     * Guard for fetchResourceTree. Apart from the null-context early exit, it is cleared only
     * through setRefreshing.
     */
    public boolean refreshing;
    public Account lastAccount;
    /**
     * HashSets, so adding the same listener twice keeps a single entry. They are not synchronized,
     * which is why add and remove are marked for the main thread.
     */
    public Set<RefreshListener> refreshListeners = new HashSet<>();
    public Set<StateListener> stateListeners = new HashSet<>();

    /**
     * The timestamp of each user is stored under timestampKeyPrefix + uid in this file. The mcode
     * and the load status share the controlPrefsName file.
     */
    public String timestampPrefsName = "resource_timestamp";
    public String timestampKeyPrefix = "timestamp_";
    public String controlPrefsName = "control_list";
    public String mcodeKey = "mcode";
    public String loadStatusKey = "load_status";

    public static Account getCurrentAccount() {
        return currentAccount;
    }

    public static Resource getRootResource() {
        return rootResource;
    }

    /**
     * Bridge for the load listeners, which receive the center as an argument. It returns the value
     * it stored so it can be used inline in an expression.
     */
    public static boolean setSyncRunning(ResourceCenter center, boolean running) {
        center.syncRunning = running;
        return running;
    }

    public static boolean setLoading(ResourceCenter center, boolean loading) {
        center.loading = loading;
        return loading;
    }

    /**
     * Lets a completion listener reach the private storeControlList once the control result has
     * been parsed.
     */
    public static void doStoreControlList(ResourceCenter center, Context context, Result result) {
        center.storeControlList(context, result);
    }

    public static boolean setRefreshing(ResourceCenter center, boolean refreshing) {
        center.refreshing = refreshing;
        return refreshing;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Lets a listener check which account the running tree load belongs to.
     */
    public static Account getLastAccount(ResourceCenter center) {
        return center.lastAccount;
    }

    public static boolean isForced(ResourceCenter center) {
        return center.forced;
    }

    public static boolean setSyncing(ResourceCenter center, boolean syncing) {
        center.syncing = syncing;
        return syncing;
    }

    /**
     * Returned raw and live, so the caller iterates the same set that add/removeStateListener
     * change.
     */
    public static Set getStateListeners(ResourceCenter center) {
        return center.stateListeners;
    }

    /**
     * Bridge to parseResourceResult. owner and unitId are stamped onto every parsed resource.
     */
    public static void doParseResourceResult(ResourceCenter center, String owner, String unitId, Result result) {
        center.parseResourceResult(owner, unitId, result);
    }

    /**
     * Bridge to storeResourceResult. Whether unitId is empty decides between replacing and merging
     * the stored list.
     */
    public static void doStoreResourceResult(ResourceCenter center, Context context, String owner, String unitId,
            Result result) {
        center.storeResourceResult(context, owner, unitId, result);
    }

    public static boolean setLoaded(boolean loaded) {
        ResourceCenter.loaded = loaded;
        return loaded;
    }

    /**
     * Bridge to parseControlResult, which fills the Result in place.
     */
    public static void doParseControlResult(ResourceCenter center, Result result) {
        center.parseControlResult(result);
    }

    /**
     * Reads the signed-in account and treats it as a switch when the uid differs. Example: current
     * uid "A", new uid "B" → the account is replaced, the root children are emptied and loaded is
     * cleared. For the same uid nothing changes. The account must not be null, because its uid is
     * read directly.
     */
    public static ResourceCenter initForAccount(Context context) {
        Account account = AccountManager.getInstance().getAccount();
        if (currentAccount == null || !StringUtils3.isEqual(account.getUid(), currentAccount.getUid())) {
            currentAccount = account;
            if (rootResource == null) {
                ResourceCenter.rootResource = ResourceCenter.createRootResource();
            }
            // A fresh empty list and no parent leave the earlier account's nodes out of reach of
            // every later lookup.
            rootResource.setSubResource(new ArrayList<Resource>());
            rootResource.setParent(null);
            loaded = false;
        }
        return getInstance();
    }

    public Resource getRoot() {
        return rootResource;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @MainThread
    public void addRefreshListener(final RefreshListener refreshListener) {
        refreshListeners.add(refreshListener);
    }

    @MainThread
    public void removeRefreshListener(final RefreshListener refreshListener) {
        refreshListeners.remove(refreshListener);
    }

    /**
     * Null entries are skipped. A listener must not add or remove listeners inside its callback,
     * because a HashSet iterator fails on changes made during iteration.
     */
    public void notifyRefreshStart() {
        for (RefreshListener rl : refreshListeners) {
            if (rl != null) {
                rl.onRefreshStart();
            }
        }
    }
    public void notifyRefreshEnd() {
        for (RefreshListener rl : refreshListeners) {
            if (rl != null) {
                rl.onRefreshEnd();
            }
        }
    }

    /**
     * Requests the control list (catalog channels) for the saved mcode. Example: syncAccount uid
     * "A", current uid "B" with syncing true → syncing is reset and a new request starts. With the
     * same uid and syncing true, the call returns at once and syncCallback is never invoked.
     */
    public void reloadForAccount(final Context context, SyncCallback syncCallback) {
        // 如果正在加载
        if (syncAccount == null || !StringUtils3.isEqual(syncAccount.getUid(), currentAccount.getUid())) {
            syncing = false;
        }
        if (syncing) {
            return;
        }
        // Flag and owner are set before the thread starts, so a second call made during the
        // request is refused.
        syncing = true;
        syncAccount = currentAccount;
        Context appContext = context.getApplicationContext();
        // On a first run no mcode is saved, so the null returned by getMcode is what the URL
        // builder receives.
        String url = ReaderUrls.getResourceControlUrl(getMcode(context));
        Bundle params = new Bundle();
        params.putString("apiUrl", url);
        DataLoadThread t = new DataLoadThread(appContext, 0, params);
        t.setOnCompleteListener(new CompleteListener(this, syncCallback));
        t.start();
    }

    /**
     * Non-forced load with no callback. It leaves forced as it was, which may already be true.
     */
    public void loadResources(Context ctx) {
        loadResourceTreeInternal(ctx, null,false);
    }

    public Resource findResourceByKey(String cataId, String key) {
        return findResource(rootResource, cataId, key);
    }

    /**
     * Forced load. Because forced is sticky, this marks every later load as forced too.
     */
    public void loadResourceTree(final Context ctx, LoadCallback fetchCallback) {
        loadResourceTreeInternal(ctx, fetchCallback,true);
    }


    private void loadResourceTreeInternal(final Context ctx, final LoadCallback fetchCallback,
            boolean isForce) {
        // Only raises forced, never lowers it: isForce false keeps an earlier true.
        if (!forced) {
            forced = isForce;
        }
        // 如果正在加载
        if (lastAccount == null || !StringUtils3.isEqual(lastAccount.getUid(), currentAccount.getUid())) {
            loading = false;
        }
        if (loading) {
            return;
        }
        loading = true;
        lastAccount = currentAccount;
        // The null check comes after loading was set, so it must undo the flag, or every later
        // load would be refused.
        if (ctx == null) {
            loading = false;
            return;
        }
        Context appContext = ctx.getApplicationContext();
        // Each tree load also starts a control sync. That sync has its own guard and may be
        // skipped.
        reloadForAccount(ctx, null);
        final Account account = currentAccount;
        String uid = account.getUid();
        // Incremental fetch: the timestamp saved after the last stored result for this uid goes
        // into the list URL. It is null on the first load and after clearCache.
        final String timestamp = getTimestamp(ctx, uid);
        if (fetchCallback != null) {
            fetchCallback.onBegin();
        }
        Bundle params = new Bundle();
        params.putString("apiUrl", ReaderUrls.getResourceListUrl(timestamp));
        DataLoadThread t = new DataLoadThread(appContext, 0, params);
        // The account captured here travels with the listener, so the result is stored for the
        // account that made the request even if the account changes meanwhile.
        t.setOnCompleteListener(new ResourceTreeLoadListener(this, account, timestamp, fetchCallback));
        t.start();
    }

    /**
     * Returns null when there is no context or no saved value.
     */
    public String getMcode(final Context ctx) {
        if (ctx == null) {
            return null;
        }
        SharedPreferences sp = ctx.getSharedPreferences(controlPrefsName, Context.MODE_PRIVATE);
        return sp.getString(mcodeKey, null);
    }

    /**
     * Keyed per uid, so each account keeps its own incremental position.
     */
    private String getTimestamp(Context ctx, String uid) {
        if (ctx == null) {
            return null;
        }
        SharedPreferences sp = ctx.getSharedPreferences(timestampPrefsName, Context.MODE_PRIVATE);
        return sp.getString(timestampKeyPrefix + uid, null);
    }

    /**
     * Defaults to false until storeControlList has saved a control list once.
     */
    public boolean getLoadStatus(Context ctx) {
        if (ctx == null) {
            return false;
        }
        SharedPreferences sp = ctx.getSharedPreferences(controlPrefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(loadStatusKey, false);
    }

    public void addStateListener(final StateListener stateListener) {
        stateListeners.add(stateListener);
    }

    public void removeStateListener(final StateListener stateListener) {
        stateListeners.remove(stateListener);
    }

    /**
     * commit() writes synchronously, so a value saved here is on disk when the method returns.
     */
    public void saveMcode(Context ctx, String mcode) {
        if (ctx != null) {
            SharedPreferences sp = ctx.getSharedPreferences(controlPrefsName, Context.MODE_PRIVATE);
            sp.edit().putString(mcodeKey, mcode).commit();
        }
    }

    public void saveLoadStatus(Context ctx, boolean status) {
        if (ctx != null) {
            SharedPreferences sp = ctx.getSharedPreferences(controlPrefsName, Context.MODE_PRIVATE);
            sp.edit().putBoolean(loadStatusKey, status).commit();
        }
    }

    /**
     * Looks up the live tree node with the same cataid and key, then lets the matcher compare the
     * given resource with it. Refresh listeners are notified only when a node is found and the
     * matcher accepts it. A miss is silent.
     */
    public void matchAndRefresh(Resource param, ResourceMatcher matcher) {
        Resource target = findResourceByKey(param.getCataid(), param.getKey());
        if (target != null && matcher.matches(param, target)) {
            notifyRefreshEnd();
        }
    }

    /**
     * 删除订阅资源已下载的目录和临时压缩包
     */
    public static void deleteSubscriptionFiles(Resource resource) {
        // Acts only for cataid "100000001" with a non-null key. The directory name is the part
        // after the first underscore: "u1_abc" → "abc", "a_b_c" → "b_c", and a key with no
        // underscore is used whole.
        if (StringUtils3.isEqual(resource.getCataid(), "100000001") && resource.getKey() != null) {
            String key = resource.getKey();
            int index = resource.getKey().indexOf("_");
            if (index != -1) {
                String fullKey = resource.getKey();
                index++;
                key = fullKey.substring(index);
            }
            // Deletes both BASE_DIR/subscript/<key> and the leftover archive
            // BASE_DIR/subscript/temp/<key>.zip. Each is deleted only if it exists.
            File dir = new File(AppPaths.BASE_DIR + File.separator + "subscript" + File.separator + key);
            File zipFile = new File(AppPaths.BASE_DIR + File.separator + "subscript" + File.separator + "temp"
                    + File.separator + key + ".zip");
            if (dir.exists()) {
                MediaHelper.deleteRecursively(dir);
            }
            if (zipFile.exists()) {
                zipFile.delete();
            }
        }
    }

    /**
     * Removes from the tree every node whose cataid and key match an entry of resources. It works
     * on a copy of that list, so the caller's list is left intact.
     */
    public static void pruneResources(Resource root, List<Resource> resources) {
        List<Resource> resourcesToRemove = new ArrayList<>();
        resourcesToRemove.addAll(resources);
        // 遍历根节点下的所有子节点
        Queue<Resource> queue = new ArrayDeque<>();
        queue.add(root);
        // Each match also drops the entry from the copy, and the walk stops as soon as the copy is
        // empty. Entries that are never found leave the tree unchanged.
        while (queue.size() != 0 && !resourcesToRemove.isEmpty()) {
            Resource tmp = queue.poll();
            List<Resource> subResources = tmp.getSubResource();
            if (subResources == null) {
                continue;
            }
            // Uses the iterator's remove so children can be unlinked while the loop walks the same
            // list.
            Iterator<Resource> iterator = subResources.iterator();
            Resource rs1;
            while (iterator.hasNext() && !resourcesToRemove.isEmpty()) {
                rs1 = iterator.next();
                // 看这个资源是否是被移动的资源
                Iterator<Resource> iterator1 = resourcesToRemove.iterator();
                while (iterator1.hasNext()) {
                    Resource rs2 = iterator1.next();
                    if (StringUtils3.isEqual(rs1.getCataid(), rs2.getCataid()) && StringUtils3.isEqual(rs1.getKey(), rs2.getKey())) {
                        iterator.remove();
                        iterator1.remove();
                    }
                }
                // 如果是文件夹，把它添加到队列里
                if (StringUtils3.isEqual(rs1.getCataid(), "100000017")) {
                    queue.add(rs1);
                }
            }
        }
    }

    /**
     * Replaces the shared root for every caller and returns the node it was given.
     */
    public static Resource setRootResource(Resource resource) {
        rootResource = resource;
        return resource;
    }

    /**
     * The root is a folder node with cfid -1 and an empty key. Its content is the JSON form of a
     * FolderInfo that holds the localized root name and the same cfid -1. findResourceRecursive
     * matches children through that cfid.
     */
    public static Resource createRootResource() {
        Resource resource = new Resource();
        resource.setCfid(-1L);
        resource.setCataid("100000017");
        resource.setKey("");
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.setFolderName(ResourceStrings.get(R.string.note_root));
        folderInfo.setCfid(-1L);
        Gson gson = GsonHelper.getGson();
        resource.setContent(!(gson instanceof Gson) ? gson.toJson(folderInfo)
                : NBSGsonInstrumentation.toJson(gson, folderInfo));
        resource.setSubResource(new ArrayList<Resource>());
        return resource;
    }

    /**
     * Builds the tree from a flat list: a resource becomes a child of root when its cfid equals
     * the cfid in root's FolderInfo. Example: the root's FolderInfo has cfid -1, A(cfid -1,
     * folder, FolderInfo cfid 5), B(cfid 5), C(cfid 9) → the root gets A, A gets B, and C stays in
     * the list.
     */
    public static void findResourceRecursive(Resource root, List<Resource> resources) {
        FolderInfo folderInfo = (FolderInfo) root.getContents();
        List<Resource> children = new ArrayList<Resource>();
        for (Resource resource : resources) {
            if (resource.getCfid() == folderInfo.getCfid()) {
                resource.setParent(root);
                children.add(resource);
            }
        }
        // Matched items are taken out of the shared list before recursing, so no resource is
        // attached twice and the leftovers are the items with no parent. The caller's list is
        // changed.
        resources.removeAll(children);
        root.setSubResource(children);
        // Recurses only into folder children. Their content must parse to a FolderInfo, because of
        // the cast at the top.
        for (Resource r : children) {
            if (StringUtils3.isEqual(r.getCataid(), "100000017")) {
                findResourceRecursive(r, resources);
            }
        }
    }

    /**
     * Counts every non-folder node at any depth. Folders are walked but not counted, and null
     * children are skipped. Example: the root holds folder F with 2 files, plus 1 file → 3.
     */
    public static int countLeaves(Resource root) {
        int count = 0;
        // 遍历根节点下的所有子节点
        Queue<Resource> queue = new ArrayDeque<>();
        queue.add(root);
        while (queue.size() != 0) {
            Resource tmp = queue.poll();
            List<Resource> subResources = tmp.getSubResource();
            if (subResources == null) {
                continue;
            }
            for (Resource r : subResources) {
                if (r == null) {
                    continue;
                }
                if (StringUtils3.isEqual(r.getCataid(), "100000017")) {
                    queue.add(r);
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Checks the start node first, then searches breadth-first. It returns the first match in
     * level order, or null. A folder is queued only when it has a children list, which saves an
     * empty visit.
     */
    public static Resource findResource(Resource resource, String cataId, String key) {
        if (resource == null) {
            return null;
        }
        if (StringUtils3.isEqual(resource.getCataid(), cataId) && StringUtils3.isEqual(resource.getKey(), key)) {
            return resource;
        }
        Queue<Resource> queue = new ArrayDeque<>();
        queue.add(resource);
        while (queue.size() != 0) {
            Resource tmp = queue.poll();
            List<Resource> subResources = tmp.getSubResource();
            if (subResources == null) {
                continue;
            }
            for (Resource r : subResources) {
                if (r == null) {
                    continue;
                }
                if (StringUtils3.isEqual(r.getCataid(), cataId) && StringUtils3.isEqual(r.getKey(), key)) {
                    return r;
                }
                if (StringUtils3.isEqual(r.getCataid(), "100000017") && r.getSubResource() != null) {
                    queue.add(r);
                }
            }
        }
        return null;
    }

    /**
     * Does nothing while logged out or while a refresh is running. Unlike the tree loader, it
     * reads the account straight from AccountManager rather than from currentAccount.
     */
    public void fetchResourceTree(final Context context) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (context == null) {
            refreshing = false;
            return;
        }
        // Also starts the root catalog sync. That call has its own syncRunning guard, so it may be
        // skipped.
        fetchRootCatalog(context, null);

        Context appContext = context.getApplicationContext();
        final Account account = AccountManager.getInstance().getAccount();
        String uid = account.getUid();
        String fid = account.getFid();
        String timestamp = getTimestamp(context, uid);

        // State listeners hear onLoadStart on the calling thread, before the request is sent.
        for (StateListener listener : stateListeners) {
            if (listener != null) {
                listener.onLoadStart();
            }
        }
        Bundle params = new Bundle();
        params.putString("apiUrl", ReaderUrls.getResourceListUrl(timestamp));
        DataLoadThread t = new DataLoadThread(context, 0, params);
        // uid, fid and the timestamp the request used go to the completion listener, so it can
        // store the result against that account.
        t.setOnCompleteListener(new CourseSaveCompleteListener(this,uid, fid, timestamp ));
        t.start();
    }

    /**
     * Makes sure the current account is set up, reloads this tree in the background, then asks the
     * other screens that show resources to refresh.
     */
    public void refreshAll(final Context context) {
        if (context == null) {
            return;
        }
        ResourceCenter.initForAccount(context).reloadInBackground(context);
        MyAndFriendsSubDataFragment.refreshResource2(context);
        WebAppFragmentRegistry.getInstance().refreshFragments(1);
    }

    /**
     * notifyRefreshStart runs on the caller's thread before the worker thread starts, so listeners
     * see the start before any result.
     */
    public void reloadInBackground(final Context context) {
        if (context == null) {
            return;
        }
        notifyRefreshStart();
        final Context appContext = context.getApplicationContext();
        new Thread(new ResourceLoadRunnable2(this,appContext)).start();
    }

    /**
     * Clears the saved timestamps of every uid, so the next list request of each account is a full
     * fetch rather than an incremental one.
     */
    public void clearCache(Context context) {
        if (context != null) {
            context.getSharedPreferences(timestampPrefsName, Context.MODE_PRIVATE).edit().clear().commit();
        }
        loaded = false;
    }


    /**
     * Saved with commit(), so the next getTimestamp for this uid reads the new value.
     */
    private void saveTimestamp(Context ctx, String uid, String timestamp) {
        if (ctx != null) {
            ctx.getSharedPreferences(timestampPrefsName, Context.MODE_PRIVATE)
                    .edit().putString(timestampKeyPrefix + uid, timestamp).commit();
        }
    }

    /**
     * Only a payload with "result" == 1 is accepted. Otherwise the Result is left as it was, with
     * its status not set to 1, so storeControlList skips it.
     */
    private void parseControlResult(Result r) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(r.getRawData());
            if (json.optInt("result") == 1) {
                List<ResControl> controls = new ArrayList<>();
                String mcode = json.optString("mcode");
                JSONArray jsonArray = json.optJSONArray("cataChannelList");
                // Each item has its own try, so a bad or null entry is logged and skipped while
                // the rest is kept. Missing fields fall back to "" or 0 through optString and
                // optInt.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    try {
                        JSONObject item = jsonArray.optJSONObject(i);
                        ResControl control = new ResControl();
                        control.setAccountKey(item.optString("accountKey"));
                        control.setAvailable(item.optInt("available"));
                        control.setCataName(item.optString("cataName"));
                        control.setCataid(item.optString("cataid"));
                        control.setLoginId(item.optInt("loginId"));
                        control.setLoginUrl(item.optString("loginUrl"));
                        control.setNeedLogin(item.optInt("needLogin"));
                        control.setOtherConfig(item.optString("otherConfig"));
                        control.setUsable(item.optString("usable"));
                        controls.add(control);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Status 1 together with the holder is the contract storeControlList checks.
                r.setStatus(1);
                ControlListHolder holder = new ControlListHolder();
                holder.setMcode(mcode);
                holder.setControls(controls);
                r.setData(holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storeControlList(Context ctx, Result r) {
        // Saves the controls to the database and then marks the load status true, so getLoadStatus
        // reports a completed load only after a successful store.
        if (r.getStatus() == 1) {
            ControlListHolder holder = (ControlListHolder) r.getData();
            ControlDatabase db = ControlDatabase.getInstance(ctx);
            db.saveControls(holder.getControls());
            saveLoadStatus(ctx, true);
        }
    }

    /**
     * Empty raw data or a "result" other than 1 leaves the Result untouched. A valid payload with
     * no "data" array still gets status 1 and an empty list.
     */
    private void parseResourceResult(String owner, String unitId, Result r) {
        String content = r.getRawData();
        if (!StringUtils3.isEmpty(content)) {
            try {
                JSONObject rootJson = NBSJSONObjectInstrumentation.init(content);
                if (rootJson.optInt("result") == 1) {
                    String timestamp = rootJson.optString("timeStamp");
                    List<Resource> resources = new ArrayList<>();
                    JSONArray dataJson = rootJson.optJSONArray("data");
                    if (dataJson != null) {
                        for (int i = 0; i < dataJson.length(); i++) {
                            try {
                                JSONObject itemJson = dataJson.optJSONObject(i);
                                Resource resource = new Resource();
                                resource.setOwner(owner);
                                resource.setUnitId(unitId);
                                resource.setCataid(itemJson.optString("cataid"));
                                resource.setKey(itemJson.optString("key"));
                                resource.setCfid(itemJson.optLong("cfid"));
                                // Content is copied only when "content" is a JSON object. An item
                                // without it keeps empty content and is dropped by the filter
                                // below.
                                JSONObject json1 = itemJson.optJSONObject("content");
                                if (json1 != null) {
                                    resource.setContent(!(json1 instanceof JSONObject) ? json1.toString()
                                            : NBSJSONObjectInstrumentation.toString(json1));
                                }
                                resource.setOrder(itemJson.optInt("norder"));
                                resource.setTopsign(itemJson.optInt("topsign"));
                                resource.setStatus(itemJson.optInt("status"));
                                resource.setCataName(itemJson.optString("cataName"));
                                resource.setId(itemJson.optString("id"));
                                resource.setPraiseCnt(itemJson.optInt("praiseCnt"));
                                resource.setSubscriberCnt(itemJson.optInt("subscriberCnt"));
                                // An item is kept only when it has a non-empty cataid, key and
                                // content. The same cataid and key pair is what the tree lookups
                                // later match on.
                                if (!StringUtils3.isEmpty(resource.getCataid()) && !StringUtils3.isEmpty(resource.getKey()) && !StringUtils3.isEmpty(resource.getContent())) {
                                    resources.add(resource);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    ResourceListHolder holder = new ResourceListHolder();
                    holder.setTimestamp(timestamp);
                    holder.setResources(resources);
                    r.setStatus(1);
                    r.setData(holder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty unitId means a full list, so the owner's stored resources are replaced. Otherwise
     * the list is saved alongside the existing ones.
     */
    private void storeResourceResult(Context ctx, String owner, String unitId, Result r) {
        if (r.getStatus() == 1) {
            ResourceDatabase db = ResourceDatabase.getInstance(ctx);
            ResourceListHolder holder = (ResourceListHolder) r.getData();
            String timestamp = holder.getTimestamp();
            List<Resource> resources = holder.getResources();

            if (StringUtils3.isEmpty(unitId)) {
                db.replaceResources(owner, resources);
            } else {
                db.saveResources(owner, resources);
            }
            // The new timestamp is stored under the owner. getTimestamp reads it back by uid, so
            // owner must be the uid for the next request to be incremental.
            saveTimestamp(ctx, owner, timestamp);
        }
    }

    /**
     * Passes a parsed resource list and its server timestamp from parseResourceResult to
     * storeResourceResult inside Result data.
     */
    static class ResourceListHolder {
        public String timestamp;
        public List<Resource> resources;

        public ResourceListHolder() {
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public List<Resource> getResources() {
            return resources;
        }

        public void setResources(List<Resource> resources) {
            this.resources = resources;
        }
    }

    /**
     * Passes the parsed mcode and control list from parseControlResult to storeControlList inside
     * Result data.
     */
    static class ControlListHolder {
        public String mcode;
        public List<ResControl> controls;

        public ControlListHolder() {
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public String getMcode() {
            return mcode;
        }

        public List<ResControl> getControls() {
            return controls;
        }

        public void setControls(List<ResControl> controls) {
            this.controls = controls;
        }
    }

    /**
     * Told when a background reload starts and when a matching resource is refreshed.
     */
    public interface RefreshListener {
        void onRefreshStart();
        void onRefreshEnd();
    }

    /**
     * onBegin runs on the caller's thread before the tree request is sent.
     */
    public interface LoadCallback {
        void onBegin();
        void onFinished(boolean success, String timestamp);
    }

    /**
     * fetchResourceTree sends onLoadStart. The end and error events are for whoever handles the
     * fetched result.
     */
    public interface StateListener {
        void onLoadStart();
        void onLoadEnd();
        void onLoadError();
    }

    /**
     * Same control URL as reloadForAccount, but guarded by syncRunning rather than syncing and
     * finished by FolderLoadListener. context must not be null, since getApplicationContext is
     * called on it.
     */
    public void fetchRootCatalog(final Context context, final SyncCallback callback) {
        if (syncRunning) {
            return;
        }
        syncRunning = true;
        Context appContext = context.getApplicationContext();
        String url = ReaderUrls.getResourceControlUrl(getMcode(context));
        Bundle params = new Bundle();
        params.putString("apiUrl", url);
        DataLoadThread t = new DataLoadThread(appContext, 0, params);
        t.setOnCompleteListener(new FolderLoadListener(this,callback));
        t.start();
    }


    public interface SyncCallback {
        void onSynced(boolean success);
    }

    /**
     * callback.onCreateStart runs on the caller's thread. The work runs on a new thread with the
     * account read at call time and with both the application and the original context.
     */
    public void createFolder(final Context context, final long cfid, final CreateFolderCallback callback) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final Account account = AccountManager.getInstance().getAccount();
        if (callback != null) {
            callback.onCreateStart();
        }
        new Thread(new LoadResourcesTask(this,appContext, account, cfid, callback, context)).start();
    }


    /**
     * The account is read on the calling thread, so a later account switch does not change the
     * request. context must not be null.
     */
    public void pasteResource(final Context context, final Resource resource, final long cfid, final PasteCallback callback, final String prompt1, final String prompt2) {
        final Context appContext = context.getApplicationContext();
        final Account account = AccountManager.getInstance().getAccount();
        if (callback != null) {
            callback.onStart();
        }
        new Thread(new ResourceAddTask(this, appContext, account, resource, callback, prompt1, cfid, prompt2)).start();
    }


    /**
     * Starts the lookup for the resource with this cataid and key on a new thread. The listener
     * receives the result from that task.
     */
    public void moveResource(final Context context, final String cataId, final String key, final ResourceChangeListener resourceChangeListener) {
        final Context appContext = context.getApplicationContext();
        final Account account = AccountManager.getInstance().getAccount();
        new Thread(new FolderQueryTask(this, appContext, account, cataId, key, resourceChangeListener)).start();
    }

    /**
     * Same pattern as moveResource: account read now, work on a new thread, result through
     * callback.
     */
    public void renameResource(final Context context, final String cataId, final String key, final RenameCallback callback) {
        final Context appContext = context.getApplicationContext();
        final Account account = AccountManager.getInstance().getAccount();
        new Thread(new LoadResourceTask(this, appContext, account, cataId, key, callback)).start();
    }

    /**
     *  更新所有子资源的分享类型
     */
    public void updateShareType(Context context, Resource resource, int type) {
        // Acts only on folders, and only once the root has children.
        if (!StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            return;
        }
        if (rootResource == null || rootResource.getSubResource() == null) {
            return;
        }
        FolderInfo folderInfo = (FolderInfo) resource.getContents();
        // Compares against the share type of the given object, not the tree node, so an equal
        // value ends the call before any lookup or write.
        if (folderInfo.getShareType() == type) {
            return;
        }
        // Switches to the live tree node so its descendants can be walked.
        resource = findResourceByKey(resource.getCataid(), resource.getKey());
        if (resource == null) {
            return;
        }
        Gson gson = GsonHelper.getGson();
        // 遍历根节点下的所有子节点
        Queue<Resource> queue = new ArrayDeque<>();
        // Breadth-first over the folder and its sub-folders. Each gets the new share type, JSON
        // content rebuilt from its FolderInfo, and a database update. Non-folder children are
        // never changed.
        queue.add(resource);
        while (queue.size() != 0) {
            Resource tmp = queue.poll();
            ((FolderInfo) tmp.getContents()).setShareType(type);
            FolderInfo folder = (FolderInfo) tmp.getContents();
            tmp.setContent(!(gson instanceof Gson) ? gson.toJson(folder)
                    : NBSGsonInstrumentation.toJson(gson, folder));
            ResourceDatabase.getInstance(context).updateResource(tmp);
            if (tmp.getSubResource() == null) {
                continue;
            }
            for (Resource r : tmp.getSubResource()) {
                if (StringUtils3.isEqual(r.getCataid(), "100000017")) {
                    queue.add(r);
                }
            }
        }
    }

    /**
     * onPrepared runs on the caller's thread with the list. onCompleted and onError receive the
     * cataid and key concerned.
     */
    public interface ActionCallback {
        void onPrepared(List<Resource> targetList);
        void onCompleted(boolean success, String cataId, String key, List<Resource> targetList);
        void onError(boolean success, String cataId, String key, List<Resource> targetList);
    }

    public interface ResourceMatcher {
        boolean matches(Resource a, Resource b);
    }

    public interface CreateFolderCallback {
        void onCreateStart();
        void onFolderCreated(long cfid, List<Resource> targetList, Account account);
    }

    public interface UploadCallback {
        void onUploaded(Result r);
        void onStart();
    }

    public interface OperationCallback {
        void onSucceeded(Context context, List<Resource> targetList, boolean everything, String prompt);
        void onFailed(Context context, List<Resource> targetList, boolean everything, String prompt);
        void onStart();
    }

    public interface DeleteAllCallback {
        void onDeleteStart();
        void onDeleted(Context context, List<Resource> targetList, Account account);
    }


    /**
     * onDeleteStart runs on the caller's thread before the worker thread starts. Nothing happens
     * without a context.
     */
    public void deleteAll(final Context context, final DeleteAllCallback callback) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final Account account = AccountManager.getInstance().getAccount();
        if (callback != null) {
            callback.onDeleteStart();
        }
        new Thread(new ResourceLoadTask2(this,appContext, account, callback, context)).start();
    }

    /**
     * uid and fid are read from the current account on the calling thread. callback.onStart runs
     * before the worker thread starts.
     */
    public void deleteResources(final Context context, final List<Resource> resourceList, final OperationCallback callback) {
        final Context appContext = context.getApplicationContext();
        final String uid = AccountManager.getInstance().getAccount().getUid();
        final String fid = AccountManager.getInstance().getAccount().getFid();
        if (callback != null) {
            callback.onStart();
        }
        new Thread(new ResourceClassifyTask(this,appContext, uid, resourceList, fid, context, callback)).start();

    }

    /**
     * callback.onCopyStart runs on the caller's thread, then the copy runs on a new thread with
     * the account read now.
     */
    public void copyAll(final Context context, final CopyAllCallback callback) {
        final Context appContext = context.getApplicationContext();
        final Account account = AccountManager.getInstance().getAccount();
        if (callback != null) {
            callback.onCopyStart();
        }
        new Thread(new UserResourceLoadTask(this,appContext, account, context, callback)).start();
    }

    /**
     * Same as copyAll but limited to the given key.
     */
    public void copyToFolder(final Context context, final String key, final CopyAllCallback callback) {
        final Context appContext = context.getApplicationContext();
        final Account account = AccountManager.getInstance().getAccount();
        if (callback != null) {
            callback.onCopyStart();
        }
        new Thread(new ResourceCopyTask(this,appContext, account, key, context, callback)).start();
    }

    /**
     * Wraps the single resource in a list and goes through deleteResources, so the callback sees
     * the same start and result flow.
     */
    public void operateOnResource(final Context context, final Resource resource, final OperationCallback callback) {
        List<Resource> temp = new ArrayList<>();
        temp.add(resource);
        deleteResources(context, temp, callback);
    }

    /**
     * The account fid is passed as the source cfid and cfid as the destination. The work runs on a
     * new thread.
     */
    public void copyResource(final Context context, final Resource resource, final long cfid, final OperationCallback callback) {
        final Context appContext = context.getApplicationContext();
        final String uid = AccountManager.getInstance().getAccount().getUid();
        final String fromCfId = AccountManager.getInstance().getAccount().getFid();
        if (callback != null) {
            callback.onStart();
        }
        new Thread(new ResourceSaveTask2(this, resource, appContext, context, callback, uid, cfid, fromCfId)).start();
    }

    public interface CopyAllCallback {
        void onCopyStart();
        void onCopied(Context context, List<Resource> targetList, Account account);
    }

    public interface RenameCallback {
        void onRenamed(String cataId, String key, boolean b);
    }

    public interface ResourceChangeListener {
        void onResourceChanged(String cataId, String key, Resource resource, Resource resource1);
    }

    /**
     * Opens the folder dialog. The chosen folder goes to ResourceMoveCallback together with the
     * resource and callback.
     */
    public void showFolderChooser(final Context context, final Resource resource, final OperationCallback callback) {
        AddSubjectDialogLauncher launcher = new AddSubjectDialogLauncher(context);
        launcher.setChoiceListener(new ResourceMoveCallback(this,context,resource,callback));
        launcher.showNew();
    }


    /**
     * Posts the selected resources to the move URL as multipart fields uid, cfid (the target
     * folder's FolderInfo cfid) and data, a JSON array such as
     * [{"cataid":"100000017","key":"k1"}]. The list is copied first, so later changes by the
     * caller do not reach the listener.
     */
    public void uploadResources(Context context, List<Resource> resources, Resource folder, UploadCallback callback) {
        List<Resource> selected = new ArrayList<>();
        selected.addAll(resources);
        try {
            JSONArray jsonArray = new JSONArray();
            for (Resource resource : selected) {
                JSONObject json = new JSONObject();
                json.put("cataid", resource.getCataid());
                json.put("key", resource.getKey());
                jsonArray.put(json);
            }
            MultipartEntity entity = new MultipartEntity();
            Account account = AccountManager.getInstance().getAccount();
            entity.addPart("uid", new StringBody(account.getUid(), Charset.forName("UTF-8")));
            entity.addPart("cfid", new StringBody(((FolderInfo) folder.getContents()).getCfid() + "", Charset.forName("UTF-8")));
            entity.addPart("data", new StringBody(NBSJSONArrayInstrumentation.toString(jsonArray), Charset.forName("UTF-8")));
            Bundle actionParams = new Bundle();
            actionParams.putString("apiUrl", ReaderUrls.getMoveResourceUrl());
            // onStart runs only after the request body is built. If building it throws, the
            // exception is logged and the callback never starts.
            if (callback != null) {
                callback.onStart();
            }
            DataLoadThread t = new DataLoadThread(context, 0, actionParams, entity);
            t.setOnCompleteListener(new ResourceSaveListener2(this,selected, folder, callback));
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The application context and the account are fixed before the thread starts. onPrepared runs
     * on the caller's thread.
     */
    public void runActionOnResources(final Context context, final List<Resource> resources, final ActionCallback callback) {
        final Context applicationContext = context.getApplicationContext();
        final Account account = AccountManager.getInstance().getAccount();
        if (callback != null) {
            callback.onPrepared(resources);
        }
        new Thread(new ResourceOperationState(this,applicationContext, account, resources, callback)).start();
    }

    /**
     * Wraps the single resource in a list for runActionOnResources.
     */
    public void runActionOnResource(Context context, Resource resource, ActionCallback callback) {
        List<Resource> resources = new ArrayList<>();
        resources.add(resource);
        runActionOnResources(context, resources, callback);
    }


    /**
     * onStart runs before the paste thread starts. onResult carries the success flag and a
     * message.
     */
    public interface PasteCallback {
        void onStart();
        void onResult(Context context, boolean success, String message);
    }


}
