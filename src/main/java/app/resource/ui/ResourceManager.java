/*
 * Holds the app-wide resource tree and runs server operations on it. getInstance lazily creates
 * one shared manager. The static helpers build a root folder, link flat server lists into parent
 * and child folders (resources with cataid 100000017 are treated as folders), and search that tree
 * breadth-first. Each add, update, delete, move, remove or unpublish call returns at once when
 * logged out. Otherwise it builds its request, calls the callback's onResult, then starts a new
 * Thread with a task holding this manager. Listeners and callbacks are kept in HashSets and told
 * of changes through the notify methods.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Handler;

import app.api.urls.ApiUrls;
import app.base.ResourceStrings;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.resource.cache.db.ChannelDao;
import ui.popup.GsonHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ResourceManager {
    /**
     * Null until the first getInstance call. After that, every call returns this object, so its
     * callback sets and current resource are shared by all callers.
     */
    public static ResourceManager instance;
    /**
     * Root of the tree searched by findResource, which creates a root here while this is still
     * null.
     */
    public Resource currentResource;
    public ResourceSource source;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the first getInstance
     * call must come from a thread that has one or the constructor throws.
     */
    public Handler handler;
    /**
     * Hash sets keep one entry per object, so registering the same callback twice still yields one
     * notification per event.
     */
    public Set<StateCallback> stateCallbacks;
    public Set<StringCallback> stringCallbacks;
    public Set<ResourceListener> listeners;

    public ResourceManager() {
        handler = new Handler();
        stateCallbacks = new HashSet<>();
        stringCallbacks = new HashSet<>();
        listeners = new HashSet<>();
    }

    public static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public Resource getCurrentResource() {
        return currentResource;
    }

    /**
     * Accessors for the listeners and tasks taken out of this class.
     */
    public static Handler getHandler(ResourceManager manager) {
        return manager.handler;
    }

    /**
     * Returns its argument so a caller can assign and use the resource in one expression.
     */
    public static Resource setCurrentResource(ResourceManager manager, Resource resource) {
        manager.currentResource = resource;
        return resource;
    }

    public static Set<StateCallback> getStateCallbacks(ResourceManager manager) {
        return manager.stateCallbacks;
    }

    public static Set<StringCallback> getStringCallbacks(ResourceManager manager) {
        return manager.stringCallbacks;
    }

    /**
     * Static bridge that lets tasks outside the class run the private parser on a given manager.
     */
    public static void parseChannelList(ResourceManager manager, Context context, Account account, Result result) {
        manager.parseChannelList(context, account, result);
    }

    // Breadth-first search through folder resources for the matching cataid and key
    public static Resource findResourceIn(Resource parent, String cataid, String key) {
        // ArrayDeque rejects null, so parent must be non-null.
        Queue<Resource> queue = new ArrayDeque<>();
        queue.add(parent);
        while (queue.size() != 0) {
            Resource candidate = queue.poll();
            if (StringUtils3.isEqual(candidate.getCataid(), cataid) && StringUtils3.isEqual(candidate.getKey(), key)) {
                return candidate;
            }
            if (candidate.getSubResource() == null) {
                continue;
            }
            List<Resource> list = candidate.getSubResource();
            // Children are matched as they are listed, and only folder children are queued. A
            // folder is therefore compared twice (as a child, then when polled), and other items
            // once. Example: root → folder A → item X. Polling root checks A and queues it;
            // polling A checks A again, then returns X. Null means nothing below parent matched.
            for (Resource res : list) {
                if (StringUtils3.isEqual(res.getCataid(), cataid) && StringUtils3.isEqual(res.getKey(), key)) {
                    return res;
                }
                if (StringUtils3.isEqual(res.getCataid(), "100000017")) {
                    queue.add(res);
                }
            }
        }
        return null;
    }

    /**
     * Builds a parentless root folder whose own cfid is -2. The FolderInfo serialized into its
     * content carries cfid -1 and the localized note_root name.
     */
    public static Resource createRootResource() {
        Resource resource = new Resource();
        resource.setCataid("100000017");
        resource.setCfid(-2);
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.setCfid(-1);
        folderInfo.setFolderName(ResourceStrings.getString(R.string.note_root));
        Gson gson = GsonHelper.getGson();
        // Any non-null Gson takes the instrumented branch; both branches serialize the FolderInfo
        // to JSON.
        resource.setContent(!(gson instanceof Gson) ? gson.toJson(folderInfo) : NBSGsonInstrumentation.toJson(gson, folderInfo));
        return resource;
    }

    /**
     * Follows parent links recursively. A resource with a null parent is its own root, and the
     * recursion depth equals the resource's depth in the tree.
     */
    public static Resource getRootResource(Resource resource) {
        if (resource.getParent() == null) {
            return resource;
        } else {
            return getRootResource(resource.getParent());
        }
    }

    public ResourceSource getSource() {
        return source;
    }

    public void setSource(ResourceSource source) {
        this.source = source;
    }

    public void clearSource() {
        this.source = null;
    }

    public void addStateCallback(StateCallback callback) {
        stateCallbacks.add(callback);
    }

    public void removeStateCallback(StateCallback callback) {
        stateCallbacks.remove(callback);
    }

    public void addStringCallback(StringCallback callback) {
        stringCallbacks.add(callback);
    }

    public void removeStringCallback(StringCallback callback) {
        stringCallbacks.remove(callback);
    }

    public void addListener(ResourceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ResourceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each notify method calls the matching listener method on every non-null listener, in HashSet
     * order, which is unspecified. A listener that adds or removes listeners during the call makes
     * the HashSet iterator throw ConcurrentModificationException.
     */
    public void notifyChildrenLoaded(Resource parent, List<Resource> children) {
        for (ResourceListener listener : listeners) {
            if (listener != null) {
                listener.onChildrenLoaded(parent, children);
            }
        }
    }

    public void notifyReset() {
        for (ResourceListener listener : listeners) {
            if (listener != null) {
                listener.onCleared();
            }
        }
    }

    public void notifyListChanged(List<Resource> updatedList) {
        for (ResourceListener listener : listeners) {
            if (listener != null) {
                listener.onListChanged(updatedList);
            }
        }
    }

    public void notifyResourceRemoved(Resource parent) {
        for (ResourceListener listener : listeners) {
            if (listener != null) {
                listener.onResourceRemoved(parent);
            }
        }
    }

    public void notifyResourceAdded(Resource parent) {
        for (ResourceListener listener : listeners) {
            if (listener != null) {
                listener.onResourceAdded(parent);
            }
        }
    }

    public void notifyResourceMoved(Resource resource, Resource original) {
        for (ResourceListener listener : listeners) {
            if (listener != null) {
                listener.onResourceMoved(resource, original);
            }
        }
    }

    /**
     * Does nothing for a null context or a logged-out account, not even onStart. Otherwise every
     * non-null StringCallback gets onStart on the calling thread. A new thread then runs
     * ResourceParseRunnable with the puid-based URL, the application context and a fresh Result,
     * so no two loads share a Result.
     */
    public void loadResources(Context context) {
        if (context == null || AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        for (StringCallback stringCallback : stringCallbacks) {
            if (stringCallback != null) {
                stringCallback.onStart();
            }
        }
        String loadUrl = ApiUrls.loadResourcesUrl(AccountManager.getInstance().getCurrentAccount().getPuid());
        Result result = new Result();
        new Thread(new ResourceParseRunnable(this, loadUrl, appContext, result)).start();
    }

    /**
     * Same guard as loadResources. StateCallbacks get onStart before LoadResourceListTask starts
     * on a new thread with the teacher flag.
     */
    public void refreshChannels(Context context, boolean isTeacher) {
        if (context == null || AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        for (StateCallback stateCallback : stateCallbacks) {
            if (stateCallback != null) {
                stateCallback.onStart();
            }
        }
        Context appContext = context.getApplicationContext();
        new Thread(new LoadResourceListTask(this, appContext, isTeacher)).start();
    }

    /**
     * Reads the raw JSON already stored on result and writes status, message and data back into
     * that same Result. When the JSON's result field is 1, each channelList entry is parsed and
     * stamped with the account uid as owner, and a missing array gives an empty list. Any other
     * value gives status 0 with errorMsg. An exception gives status 0 with a message from
     * ImageLoader.getErrorMessage.
     */
    private void parseChannelList(Context context, Account account, Result result) {
        String dstStr = result.getRawData();
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(dstStr);
            if (obj.optInt("result") == 1) {
                List<Resource> list = new ArrayList<>();
                JSONArray jArray = obj.optJSONArray("channelList");
                if (jArray != null) {
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject temp = jArray.optJSONObject(i);
                        Resource resource = ResourceParser.parseResource(temp);
                        resource.setOwner(account.getUid());
                        list.add(resource);
                    }
                }
                if (context != null) {
                    ChannelDao dao = new ChannelDao(context);
                    dao.saveChannels(account.getUid(), list);
                    // The list is refilled from the DAO, so with a context the Result carries what
                    // ChannelDao returns for this uid rather than only the freshly parsed entries.
                    List<Resource> serverList = dao.getChannels(account.getUid());
                    list.clear();
                    list.addAll(serverList);
                }
                result.setStatus(1);
                result.setMessage(obj.optString("msg"));
                result.setData(list);
            } else {
                result.setStatus(0);
                result.setMessage(obj.optString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
            result.setMessage(ImageLoader.getErrorMessage(context, e));
        }

    }

    // Moves the matching entries from resources under parent, recursing into folders
    public static void attachChildren(Resource parent, List<Resource> resources) {
        List<Resource> children = new ArrayList<>();
        for (Resource temp : resources) {
            if (temp.getCfid() == ResourceUtils.getFolderInfo(parent).getCfid()) {
                temp.setParent(parent);
                children.add(temp);
            }
        }
        parent.setSubResource(children);
        // Removal waits until after the loop because removing inside the for-each would break its
        // iteration. resources must be a mutable list; it ends holding only entries no folder
        // claimed.
        resources.removeAll(children);
        for (Resource res : children) {
            if (StringUtils3.isEqual(res.getCataid(), "100000017")) {
                attachChildren(res, resources);
            }
        }
    }

    /**
     * Returns silently when logged out, without calling the callback. The body carries the creator
     * puid, the parent folder's cfid and the child key. onResult(child) fires on the calling
     * thread before the request thread starts. An exception while building the body is printed,
     * and then neither onResult nor the thread runs.
     */
    public void addResource(Context context, Resource parent, Resource child, ResourceOperationCallback callback) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String addUrl = ApiUrls.addResourceUrl();
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("creatorId",
                    new StringBody(AccountManager.getInstance().getCurrentAccount().getPuid(), Charset.forName("UTF-8")));
            multipartEntity.addPart("cfid",
                    new StringBody(ResourceUtils.getFolderInfo(parent).getCfid() + "", Charset.forName("UTF-8")));
            multipartEntity.addPart("id",
                    new StringBody(child.getKey() + "", Charset.forName("UTF-8")));
            if (callback != null) {
                callback.onResult(child);
            }
            new Thread(new ResourceRequestRunnable(this, appContext, addUrl, multipartEntity, callback, child)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body and order as addResource, sent to the update URL through ResourceLoadRequest.
     */
    public void updateResource(Context context, Resource parent, Resource child, ResourceOperationCallback callback) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String updateUrl = ApiUrls.updateResourceUrl();
        try {
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("creatorId",
                    new StringBody(AccountManager.getInstance().getCurrentAccount().getPuid(), Charset.forName("UTF-8")));
            multipartEntity.addPart("cfid",
                    new StringBody(ResourceUtils.getFolderInfo(parent).getCfid() + "", Charset.forName("UTF-8")));
            multipartEntity.addPart("id",
                    new StringBody(child.getKey() + "", Charset.forName("UTF-8")));
            if (callback != null) {
                callback.onResult(child);
            }
            new Thread(new ResourceLoadRequest(this, appContext, updateUrl, multipartEntity, callback, child)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteResources(Context context, List<Resource> resources, ResourceOperationCallback callback) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String updateUrl = ApiUrls.deleteResourceListUrl();
        try {
            // Joins keys with commas and no trailing comma. Keys 7, 9, 12 give "7,9,12"; one key
            // gives just that key; an empty list gives an empty string.
            String rids = "";
            int size = resources.size();
            for (int i = 0; i < size; i++) {
                Resource temp = resources.get(i);
                if (i == size - 1) {
                    rids += temp.getKey();
                } else {
                    rids += temp.getKey() + ",";
                }
            }
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("ids",
                    new StringBody(rids, Charset.forName("UTF-8")));
            // onResult gets null here, unlike in add, update and move, so callbacks must accept a
            // null resource.
            if (callback != null) {
                callback.onResult(null);
            }
            new Thread(new LoadAndDeliverAltTask(this, appContext, updateUrl, multipartEntity, callback)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys are joined as in deleteResources. The cfid is the destination folder's, and onResult
     * receives that parent before CollectRequestTask starts.
     */
    public void moveResources(final Context context, final Resource parent, final List<Resource> resources,
                              final ResourceOperationCallback callback) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String moveUrl = ApiUrls.moveResourcesUrl();
        try {
            String rids = "";
            int size = resources.size();
            for (int i = 0; i < size; i++) {
                Resource temp = resources.get(i);
                if (i == size - 1) {
                    rids += temp.getKey();
                } else {
                    rids += temp.getKey() + ",";
                }
            }
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("cfid",
                    new StringBody(ResourceUtils.getFolderInfo(parent).getCfid() + "", Charset.forName("UTF-8")));
            multipartEntity.addPart("ids",
                    new StringBody(rids, Charset.forName("UTF-8")));
            multipartEntity.addPart("creatorId",
                    new StringBody(AccountManager.getInstance().getCurrentAccount().getPuid(), Charset.forName("UTF-8")));
            if (callback != null) {
                callback.onResult(parent);
            }
            new Thread(new CollectRequestTask(this, appContext, moveUrl, multipartEntity, callback, parent)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same comma list and null onResult as deleteResources, but sent to the remove URL through
     * LoadAndDeliverTask.
     */
    public void removeResources(Context context, List<Resource> resources, ResourceOperationCallback callback) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String updateUrl = ApiUrls.removeResourcesUrl();
        try {
            String rids = "";
            int size = resources.size();
            for (int i = 0; i < size; i++) {
                Resource temp = resources.get(i);
                if (i == size - 1) {
                    rids += temp.getKey();
                } else {
                    rids += temp.getKey() + ",";
                }
            }
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("ids",
                    new StringBody(rids, Charset.forName("UTF-8")));
            if (callback != null) {
                callback.onResult(null);
            }
            new Thread(new LoadAndDeliverTask(this, appContext, updateUrl, multipartEntity, callback)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key travels in the URL, so no body is built. onResult gets the resource before
     * ResourceLoadRunnable starts.
     */
    public void unpublishResource(Context context, Resource resource, ResourceOperationCallback callback) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        Context appContext = context.getApplicationContext();
        String removeUrl = ApiUrls.unpublishResourceUrl(resource.getKey());
        if (callback != null) {
            callback.onResult(resource);
        }
        new Thread(new ResourceLoadRunnable(this, appContext, removeUrl, callback, resource)).start();
    }

    /**
     * A null tree is replaced by a fresh root that has no children. Until a tree is assigned, only
     * a resource matching the root's own cataid and key can be found.
     */
    public Resource findResource(String cataid, String key) {
        if (currentResource == null) {
            currentResource = createRootResource();
        }
        return findResourceIn(currentResource, cataid, key);
    }

    /**
     * onStart is sent by refreshChannels before its task thread starts.
     */
    public interface StateCallback {
        void onStart();

        void onLoaded(boolean success);
    }

    /**
     * onStart is sent by loadResources before its task thread starts.
     */
    public interface StringCallback {
        void onStart();

        void onSuccess(String rawData);

        void onError(String message);
    }

    /**
     * onResult is called synchronously by each mutation method, before its request thread starts.
     */
    public interface ResourceOperationCallback {
        void onResult(Resource resource);

        void onComplete(Resource resource, Result result);
    }

    /**
     * onCleared is called by notifyReset; every other method is called by the notify method named
     * after it, with the same arguments.
     */
    public interface ResourceListener {
        void onCleared();

        void onListChanged(List<Resource> resources);

        void onResourceRemoved(Resource parent);

        void onResourceAdded(Resource parent);

        void onChildrenLoaded(Resource parent, List<Resource> children);

        void onResourceMoved(Resource resource, Resource original);
    }

    public interface ResourceSource {
        List<Resource> getResources();

        Resource getRootResource();
    }
}
