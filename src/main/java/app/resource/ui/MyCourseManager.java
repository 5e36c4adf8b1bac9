/*
 * Manages the signed-in user's course list and the folder tree built from it, and sends course
 * requests to the server. fetchMyCourses queries the server using an mcode saved per user in
 * shared preferences. parseCourseResponse, reached through parseCourseResult, merges a course
 * reply into the local stores and saves the new mcode. refreshMyCourses instead runs
 * ResourceLoadTask on a new thread, guarded by the loading flag. openResource and the submit
 * methods build requests whose replies go to callback classes that receive this manager, and the
 * notify methods fan events out to the change listeners.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.account.api.CourseApi;
import app.api.urls.ReaderUrls;
import app.api.urls.ServerUrls;
import app.common.res.ResourceStrings;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;
import app.resource.cache.db.HomeResourceDao;
import app.resource.cache.db.LocalResourceStore;
import core.util.TaskRunner;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.HomeResource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class MyCourseManager {

    /**
     * Shared preferences are kept per user under this prefix plus the uid, so uid "42" reads and
     * writes the file my_course_42.
     */
    public static final String MY_COURSE_PREFIX = "my_course_";
    /**
     * Key of the saved mcode inside that per-user preferences file; a missing entry reads back as
     * -1.
     */
    public static final String MCODE_KEY = "mcode";
    /**
     * Single instance, created lazily by getInstance.
     */
    public static MyCourseManager instance;
    public ResourceProvider provider;
    /**
     * Created when the class loads and bound to the main looper, so anything posted through it
     * runs on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The listener sets are HashSets, so each listener is held once and the order in which
     * listeners are called is not defined.
     */
    public Set<ResourceStartListener> startListeners = new HashSet<>();
    public Set<ResourceLoadListener> loadListeners = new HashSet<>();
    public Set<ResourceChangeListener> changeListeners = new HashSet<>();
    /**
     * Set to true by refreshMyCourses; within this class only setLoading sets it back, and until
     * then further refreshes are refused.
     */
    public boolean loading = false;

    /**
     * Creates the instance on the first call; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static MyCourseManager getInstance() {
        if (instance == null) {
            synchronized (MyCourseManager.class) {
                if (instance == null) {
                    instance = new MyCourseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Accessors for the tasks and callbacks taken out of this class.
     */
    public static boolean setLoading(MyCourseManager manager, boolean loading) {
        // Returns the value it was given, so a caller can set and test the flag in one expression.
        manager.loading = loading;
        return loading;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Set<ResourceStartListener> getStartListeners(MyCourseManager manager) {
        return manager.startListeners;
    }

    public static Set<ResourceLoadListener> getLoadListeners(MyCourseManager manager) {
        return manager.loadListeners;
    }

    public static void parseCourseResult(MyCourseManager manager, Context context, Account account, Result result) {
        manager.parseCourseResponse(context, account, result);
    }

    public void setProvider(ResourceProvider provider) {
        this.provider = provider;
    }

    public ResourceProvider getProvider() {
        return provider;
    }

    public void clearProvider() {
        this.provider = null;
    }

    public void addStartListener(ResourceStartListener listener) {
        this.startListeners.add(listener);
    }

    public void removeStartListener(ResourceStartListener listener) {
        this.startListeners.remove(listener);
    }

    public void addLoadListener(ResourceLoadListener listener) {
        this.loadListeners.add(listener);
    }

    public void removeLoadListener(ResourceLoadListener listener) {
        this.loadListeners.remove(listener);
    }

    public void addChangeListener(ResourceChangeListener listener) {
        this.changeListeners.add(listener);
    }

    public void removeChangeListener(ResourceChangeListener listener) {
        this.changeListeners.remove(listener);
    }

    /**
     * Builds the in-memory root folder. Its resource cfid is -2 while its folder info cfid is -1,
     * so buildResourceTree attaches top-level items whose cfid is -1 under it. The folder info is
     * stored as JSON content, with its name taken from string resources.
     */
    public static Resource createRootResource() {
        Resource rootResource = new Resource();
        rootResource.setCataid("100000017");
        rootResource.setCfid(-2);
        FolderInfo rootInfo = new FolderInfo();
        rootInfo.setCfid(-1);
        rootInfo.setFolderName(ResourceStrings.getString(R.string.note_root));
        rootResource.setContent(GsonHelper.getGson().toJson(rootInfo));
        return rootResource;
    }

    public void refreshMyCourses(final Context context) {
        // Does nothing without a context or while logged out.
        if (context == null || AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        // A second call while loading is set returns at once, so refreshes started here never
        // overlap.
        if (loading) {
            return;
        }
        loading = true;
        for (ResourceStartListener listener : startListeners) {
            if (listener != null) {
                // Each non-null start listener gets its own StartCallbackTask, run through
                // TaskRunner.runSafely.
                TaskRunner.runSafely(new StartCallbackTask(this, listener));
            }
        }

        // The load task is given the application context rather than the caller's context.
        final Context appContext = context.getApplicationContext();
        new Thread(new ResourceLoadTask(this, appContext)).start();
    }

    /**
     * 获取用户我的课程列表，同时保持与服务器数据同步
     */
    public void fetchMyCourses(final Context context) {
        if (context == null || AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // Load listeners hear onStart before the request is queued.
        for (ResourceLoadListener listener : loadListeners) {
            if (listener != null) {
                listener.onStart();
            }
        }
        final Account account = AccountManager.getInstance().getCurrentAccount();
        int mcode = loadMcode(appContext, account.getUid());
        // With no saved mcode, the default -1 becomes an empty string; a saved 37 is sent as "37".
        String mcodeString = mcode != -1 ? "" + mcode : "";
        String url = ReaderUrls.myCourseRssUrl(mcodeString);
        // The reply goes to ResourceQueryCallback, which receives this manager and the application
        // context.
        ClientBuilderFactory.createClientBuilder()
                .baseUrl(ServerUrls.DEFAULT_URL)
                .create(CourseApi.class)
                .fetchDetail(url)
                .enqueue(new ResourceQueryCallback(this, appContext));
    }

    /**
     * 创建用户资料树形结构
     *
     * @param parent   用户资料根节点
     * @param original 用户资料原始列表
     */
    public static void buildResourceTree(Resource parent, List<Resource> original) {
        // The children of parent are the items whose cfid equals parent's folder info cfid. They
        // are moved out of original, so each item is attached at most once and items matching no
        // folder stay in original. Recursion goes only into children with the folder catalog id
        // 100000017. Example: a root with folder cfid -1 takes the items with cfid -1; a child
        // folder with folder cfid 5 then takes the items with cfid 5.
        List<Resource> subResources = new ArrayList<>();
        for (Resource sub : original) {
            if (sub.getCfid() == ResourceUtils.getFolderInfo(parent).getCfid()) {
                sub.setParent(parent);
                subResources.add(sub);
            }
        }
        parent.setSubResource(subResources);
        original.removeAll(subResources);
        for (Resource r : subResources) {
            if (StringUtils3.isEqual(r.getCataid(), "100000017")) {
                buildResourceTree(r, original);
            }
        }
    }

    /**
     * 获取当前资料的根节点
     */
    public static Resource getRootResource(Resource resource) {
        // Follows parent links upward and returns the first resource that has no parent; a root
        // passed in is returned as it is.
        if (resource.getParent() == null) {
            return resource;
        }
        return getRootResource(resource.getParent());
    }

    public static Resource findResource(Resource parent, String cataid, String key) {
        // Breadth-first search by catalog id and key, starting at parent itself. Each child is
        // checked when its parent is dequeued, but only children with the folder catalog id
        // 100000017 are queued, so nothing beneath other entries is searched. Returns the first
        // match in breadth order, or null if there is none.
        Queue<Resource> queue = new ArrayDeque<>();
        queue.add(parent);
        while (queue.size() != 0) {
            Resource pResource = queue.poll();
            if (StringUtils3.isEqual(pResource.getCataid(), cataid) && StringUtils3.isEqual(pResource.getKey(), key)) {  // 从根文件夹中找
                return pResource;
            }
            if (pResource.getSubResource() != null) {
                for (Resource folder : pResource.getSubResource()) {
                    if (StringUtils3.isEqual(folder.getCataid(), cataid) && StringUtils3.isEqual(folder.getKey(), key)) {
                        return folder;
                    }
                    if (StringUtils3.isEqual(folder.getCataid(), "100000017")) {
                        queue.add(folder);
                    }
                }
            }
        }
        return null;
    }

    private void saveMcode(Context context, String uid, int mcode) {
        // commit writes synchronously, so the new mcode is stored before the method returns.
        context.getSharedPreferences(MY_COURSE_PREFIX + uid, Context.MODE_PRIVATE)
                .edit()
                .putInt(MCODE_KEY, mcode)
                .commit();
    }

    private int loadMcode(Context context, String uid) {
        return context.getSharedPreferences(MY_COURSE_PREFIX + uid, Context.MODE_PRIVATE)
                .getInt(MCODE_KEY, -1);
    }

    public void notifySubResourcesChanged(Resource parent, List<Resource> subResources) {
        // Each notify method calls its event on every non-null change listener, on the calling
        // thread.
        for (ResourceChangeListener listener : changeListeners) {
            if (listener != null) {
                listener.onSubResourcesChanged(parent, subResources);
            }
        }
    }

    public void notifyResourcesLoaded(List<Resource> resources) {
        for (ResourceChangeListener listener : changeListeners) {
            if (listener != null) {
                listener.onResourcesLoaded(resources);
            }
        }
    }

    public void notifyResourceUpdated(Resource resource) {
        for (ResourceChangeListener listener : changeListeners) {
            if (listener != null) {
                listener.onResourceUpdated(resource);
            }
        }
    }

    public void notifyResourceMoved(Resource src, Resource dst) {
        for (ResourceChangeListener listener : changeListeners) {
            if (listener != null) {
                listener.onResourceMoved(src, dst);
            }
        }
    }

    public void notifyChildrenReplaced(Resource folder, List<Resource> children) {
        for (ResourceChangeListener listener : changeListeners) {
            if (listener != null) {
                listener.onChildrenReplaced(folder, children);
            }
        }
    }

    /**
     * Asks the server for the summary and passes the reply, with the caller's callback, to
     * CourseCheckCallback.
     */
    public void fetchResourceList(final OperateCallback callback) {
        String url = ReaderUrls.haveElectiveCourseUrl();
        ClientBuilderFactory.createClientBuilder()
                .baseUrl(ServerUrls.DEFAULT_URL)
                .create(CourseApi.class)
                .fetchSummary(url)
                .enqueue(new CourseCheckCallback(this, callback));
    }

    private void parseCourseResponse(Context context, Account account, Result result) {
        // The raw reply is expected to be a JSON object; any exception, including a parse error,
        // ends in the catch below with status 0.
        String response = result.getRawData();
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(response);
            // A missing result counts as -1. Only -1 together with the error invalid_verify gives
            // status -1; every other value except 1 falls through to status 0.
            int resultValue = json.optInt("result", -1);
            if (resultValue == -1 && "invalid_verify".equals(json.optString("error"))) {
                result.setStatus(-1);
                result.setMessage(json.optString("error_description"));
                return;
            }

            if (resultValue == 1) {  // 成功
                List<Resource> resources = new ArrayList<>();
                JSONArray channelsArray = json.optJSONArray("channelList");
                // Without a channelList the parsed list is empty, and the merge below then deletes
                // every stored home resource of the user.
                if (channelsArray != null) {
                    int length = channelsArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject channelObject = channelsArray.optJSONObject(i);
                        // Each channel becomes a Resource tagged with the current uid as its
                        // owner.
                        Resource resource = ResourceParser.parseResource(channelObject);
                        resource.setOwner(account.getUid());
                        resources.add(resource);
                    }
                }

                HomeResourceDao resourceDao = new HomeResourceDao(context);
                List<HomeResource> homeResources = resourceDao.getByUserId(account.getUid());
                // 对比
                for (Iterator<HomeResource> iterator = homeResources.iterator(); iterator.hasNext(); ) {
                    HomeResource oldResource = iterator.next();
                    boolean updated = false;
                    for (Resource newResource : resources) {
                        if (StringUtils3.isEqual(oldResource.getCataid(), newResource.getCataid()) &&
                                StringUtils3.isEqual(oldResource.getKey(), newResource.getKey())) {
                            // 更新资源
                            oldResource.setResourceJson(GsonHelper.getGson().toJson(newResource));
                            updated = true;
                            break;
                        }
                    }
                    if (!updated) {
                        // Delete Resource
                        resourceDao.deleteByKey(oldResource.getUserId(), oldResource.getCataid(), oldResource.getKey());
                        iterator.remove();
                    }
                }

                // The surviving home resources are written back for the user in a single replace.
                resourceDao.replaceAll(account.getUid(), homeResources);
                LocalResourceStore cacheManager = new LocalResourceStore(context);
                // Pinned items (topsign 1) keep their position in the reply as their order, and
                // all others get 0. Example: for [pinned A, B, pinned C] the orders are 0, 0 and
                // 2.
                for (int i = 0; i < resources.size(); i++) {
                    Resource resource = resources.get(i);
                    if (resource.getTopsign() == 1) {
                        resource.setOrder(i);
                    } else {
                        resource.setOrder(0);
                    }
                }
                // After the user's cached list is replaced, the result is read back from
                // LocalResourceStore, so callers get the stored view rather than the parsed
                // objects.
                cacheManager.replaceAll(account.getUid(), resources);
                List<Resource> cacheResources = cacheManager.getByUserId(account.getUid());
                resources.clear();
                resources.addAll(cacheResources);
                result.setStatus(1);
                result.setMessage(json.optString("msg"));
                result.setData(resources);

                // optInt gives 0 when mcode is absent, so 0, not -1, is saved in that case and the
                // next fetchMyCourses sends "0".
                int mCode = json.optInt("mcode");
                saveMcode(context, account.getUid(), mCode);
            } else {
                result.setStatus(0);
                result.setMessage(json.optString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
            // Exceptions are printed and turned into a status 0 result, with a message built from
            // the exception.
            result.setMessage(ImageLoader.getErrorMessage(context, e));
        }
    }

    /**
     * Puts courses added on the server into the folder held in memory and tells the listeners.
     */
    public void addCourses(Resource folder, List<Resource> resources) {
        // Courses are attached only when the folder already has a child list, but listeners are
        // told about them either way.
        if (folder.getSubResource() != null) {
            for (Resource resource : resources) {
                resource.setParent(folder);
                folder.getSubResource().add(resource);
            }
        }
        notifySubResourcesChanged(folder, resources);
    }

    public void addCourse(Resource folder, Resource resource) {
        // Wraps the single course in a one-item list and goes through addCourses.
        List<Resource> resources = new ArrayList<>();
        resources.add(resource);
        addCourses(folder, resources);
    }

    public void notifyResourcesCleared() {
        for (ResourceChangeListener listener : changeListeners) {
            if (listener != null) {
                listener.onCleared();
            }
        }
    }

    public void openResource(Context context, final Resource resource, final ResourceLoadCallback callback) {
        // While logged out nothing happens, and the callback is not called.
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }

        final Context appContext = context.getApplicationContext();
        // The request depends on the resource's contents. A class loads folder items with type 1
        // and its course and class ids. A course with roletype other than 0 loads folder items
        // with type 0, while roletype 0 loads the course item list instead. A folder loads folder
        // items with type 2 and its cfid. Any other contents start no request and no callback.
        Object contents = ResourceUtils2.getContents(resource);
        if (contents instanceof Clazz) {
            Clazz clazz = (Clazz) contents;
            requestFolderItems(resource, callback, appContext, 1, clazz.course.id, clazz.id, clazz.cpi, 0);
        } else if (contents instanceof Course) {
            Course course = (Course) contents;
            String courseId = course.id;
            String cpi = course.cpi;
            if (course.roletype != 0) {
                requestFolderItems(resource, callback, appContext, 0, courseId, null, cpi, 0);
            } else {
                requestCourseItems(resource, callback, appContext, 0, courseId, cpi);
            }
        } else if (contents instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo) contents;
            long cfid = folderInfo.getCfid();
            requestFolderItems(resource, callback, appContext, 2, null, null, folderInfo.getCpi(), cfid);
        }
    }

    private void requestCourseItems(final Resource resource, final ResourceLoadCallback callback, final Context context, final int source, final String courseId, final String cpi) {
        // onLoadStart fires before the request is queued.
        if (callback != null) {
            callback.onLoadStart(resource);
        }

        final Result result = new Result();
        // The reply is parsed by CourseResponseParser and delivered to CourseResponseCallback
        // together with a new Result, the callback and the resource.
        ClientBuilderFactory.createClientBuilder()
                .setConverter(new CourseResponseParser(this))
                .baseUrl(ServerUrls.DEFAULT_URL)
                .create(CourseApi.class)
                .getPptFileList(courseId, cpi, AccountManager.getInstance().getCurrentAccount().getPuid(), 1, cpi)
                .enqueue(new CourseResponseCallback(this, result, callback, resource));
    }

    public void requestFolderItems(final Resource resource, final ResourceLoadCallback callback, final Context context, final int type, final String courseId, final String cataId, final String cpi, final long cfId) {
        // The URL is built from type, course id, class catalog id, cfid and cpi; openResource
        // passes null or 0 for the ids that do not apply to a given type.
        String buildLeftSlipUrl = ReaderUrls.buildLeftSlipUrl(courseId, cataId, cfId, type, cpi);
        if (callback != null) {
            callback.onLoadStart(resource);
        }

        final Result result = new Result();
        // A new Result is handed to ResourceDataCallback together with the context, callback and
        // resource.
        ClientBuilderFactory.createClientBuilder()
                .baseUrl(ServerUrls.DEFAULT_URL)
                .create(CourseApi.class)
                .fetchList(buildLeftSlipUrl)
                .enqueue(new ResourceDataCallback(this, result, context, callback, resource));
    }

    public void submitCourseIds(final Context context, final Resource folder, List<Resource> resources, final ResourceLoadCallback callback) {
        // While logged out nothing is sent.
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }

        final Context appContext = context.getApplicationContext();
        String url = ReaderUrls.batchReOrderUrl();
        try {
            JSONArray idArray = new JSONArray();
            // cpi ends up as that of the last class or course in the list, or empty when there is
            // none.
            String cpi = "";
            for (Resource r : resources) {
                Object contents = r.getContents();
                JSONObject json = new JSONObject();
                // Each class is sent as type 1 with its course and class ids, and each course as
                // type 0 with class id 0; resources with other contents are left out of the array.
                if (contents instanceof Clazz) {
                    json.put("type", 1);
                    Clazz clazz = (Clazz) contents;
                    json.put("courseId", clazz.course.id);
                    json.put("classId", clazz.id);
                    idArray.put(json);
                    cpi = clazz.cpi;
                } else if (contents instanceof Course) {
                    json.put("type", 0);
                    Course course = (Course) contents;
                    json.put("courseId", course.id);
                    json.put("classId", 0);
                    idArray.put(json);
                    cpi = course.cpi;
                }
            }

            // onLoadStart gets null here. A JSON error in the loop above skips both this call and
            // the request.
            if (callback != null) {
                callback.onLoadStart(null);
            }
            final Result result = new Result();
            Map<String, String> params = new HashMap<>();
            // catalogId is the target folder's cfid as a string, for example "5" for a folder
            // whose cfid is 5.
            params.put("catalogId", "" + ResourceUtils.getFolderInfo(folder).getCfid());
            params.put("cpi", cpi);
            params.put("myCourseIds", "" + NBSJSONArrayInstrumentation.toString(idArray));
            // The reply goes to CollectStringCallback.
            ClientBuilderFactory.createClientBuilder()
                    .baseUrl(ServerUrls.DEFAULT_URL)
                    .create(CourseApi.class)
                    .batchReOrderCatalog(params)
                    .enqueue(new CollectStringCallback(this, result, appContext, callback));
        } catch (Exception e) {
            // Errors are printed and swallowed, and the callback hears nothing more.
            e.printStackTrace();
        }
    }

    public void submitMyCourseIds(final Context context, final List<Resource> resources, final ResourceLoadCallback callback) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }

        final Context appContext = context.getApplicationContext();
        try {
            JSONArray courseArray = new JSONArray();
            // Uses the same encoding as submitCourseIds, but without cpi or catalog id. Only
            // myCourseIds is sent, through batchDeleteCatalog, and the reply goes to
            // ResultLoadCallback.
            for (Resource resource : resources) {
                Object contents = resource.getContents();
                JSONObject json = new JSONObject();
                if (contents instanceof Clazz) {
                    json.put("type", 1);
                    Clazz clazz = (Clazz) contents;
                    json.put("courseId", clazz.course.id);
                    json.put("classId", clazz.id);
                    courseArray.put(json);
                } else if (contents instanceof Course) {
                    json.put("type", 0);
                    Course course = (Course) contents;
                    json.put("courseId", course.id);
                    json.put("classId", 0);
                    courseArray.put(json);
                }
            }

            MultipartEntity entity = new MultipartEntity();
            entity.addPart("myCourseIds", new StringBody(NBSJSONArrayInstrumentation.toString(courseArray), Charset.forName("UTF-8")));

            if (callback != null) {
                callback.onLoadStart(null);
            }
            final Result result = new Result();
            Map<String, String> params = new HashMap<>();
            params.put("myCourseIds", "" + NBSJSONArrayInstrumentation.toString(courseArray));
            ClientBuilderFactory.createClientBuilder()
                    .baseUrl(ServerUrls.DEFAULT_URL)
                    .create(CourseApi.class)
                    .batchDeleteCatalog(params)
                    .enqueue(new ResultLoadCallback(this, result, appContext, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitCoursesToCatalog(final Context context, final Resource folder, List<Resource> resources, final ResourceLoadCallback callback) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        try {
            // Uses the same encoding again; here the catalog id and cpi come from the target
            // folder's info, not from the courses.
            JSONArray courseArray = new JSONArray();
            for (Resource resource : resources) {
                Object contents = resource.getContents();
                JSONObject json = new JSONObject();
                if (contents instanceof Clazz) {
                    json.put("type", 1);
                    Clazz clazz = (Clazz) contents;
                    json.put("courseId", clazz.course.id);
                    json.put("classId", clazz.id);
                    courseArray.put(json);
                } else if (contents instanceof Course) {
                    json.put("type", 0);
                    json.put("courseId", ((Course) contents).id);
                    json.put("classId", 0);
                    courseArray.put(json);
                }
            }

            if (callback != null) {
                // Unlike the other submit methods, onLoadStart receives the target folder, which
                // is also handed to ResourceDataCallbackAlt.
                callback.onLoadStart(folder);
            }
            final Result result = new Result();
            Map<String, String> params = new HashMap<>();
            params.put("catalogId", "" + ResourceUtils.getFolderInfo(folder).getCfid());
            params.put("cpi", "" + ResourceUtils.getFolderInfo(folder).getCpi());
            params.put("myCourseIds", "" + NBSJSONArrayInstrumentation.toString(courseArray));
            ClientBuilderFactory.createClientBuilder()
                    .baseUrl(ServerUrls.DEFAULT_URL)
                    .create(CourseApi.class)
                    .batchMoveCatalog(params)
                    .enqueue(new ResourceDataCallbackAlt(this, result, appContext, callback, folder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies a list of resources and the currently selected one; this class only stores, returns
     * and clears the provider.
     */
    public interface ResourceProvider {
        List<Resource> getResources();

        Resource getCurrentResource();
    }

    /**
     * onStart is called by fetchMyCourses before its request is queued.
     */
    public interface ResourceLoadListener {
        void onStart();

        void onLoaded(List<Resource> resources, String message, Result result);

        void onLoadError(String message);
    }

    public interface ResourceStartListener {
        void onStart();

        void onListLoaded(List<Resource> resources);
    }

    /**
     * Receives tree and list events from the notify methods and from addCourses.
     */
    public interface ResourceChangeListener {
        void onResourcesLoaded(List<Resource> resources);

        void onSubResourcesChanged(Resource resource, List<Resource> subResources);

        void onCleared();

        void onResourceUpdated(Resource resource);

        void onResourceMoved(Resource src, Resource dst);

        void onChildrenReplaced(Resource folder, List<Resource> children);
    }

    public interface OperateCallback {
        void onResult(boolean result);
    }

    /**
     * onLoadStart is called by the request methods before they queue their call.
     */
    public interface ResourceLoadCallback {
        void onLoadStart(Resource folder);

        void onLoadComplete(Resource folder, Result result);
    }
}
