/*
 * Keeps an in-memory folder tree reachable through getInstance. refreshAll rebuilds it in order:
 * it creates a fresh root, takes a flat list of folders from resources with the folder catalog id,
 * attaches children by parent id with per-folder file counts read from ResourceDatabase, and
 * caches subtree totals per folder id. It then posts SyncNotifyTask to the main thread, which
 * notifies the listeners and clears loading. requestSync starts a sync through ResourceCenter
 * unless one is already loading, in which case it only sets pendingRefresh. Static accessors let
 * the helper tasks reach the fields.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.resource.Folder;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class FolderCache {
    public static FolderCache instance;
    public Folder rootFolder;
    /**
     * A handler on the main looper, so listener notification runs on the UI thread whichever
     * thread calls refreshAll.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public List<Resource> resources = new ArrayList<>();
    public Set<UpdateListener> listeners = new HashSet<>();

    public boolean loading;
    public boolean pendingRefresh;
    public List<Folder> folders = new ArrayList<>();
    public boolean countsUpdating;
    /**
     * A static map from folder cfid to the number of non-folder resources in that folder and all
     * of its subfolders. It is filled by refreshFolderCounts.
     */
    public static final Map<Long, Integer> folderCounts = new HashMap<>();
    /**
     * The callback passed to ResourceCenter.deleteAll in requestSync.
     */
    public ResourceCenter.DeleteAllCallback syncCallback =
            new ResourceLoadCallback4(this);

    public static List<Resource> getResources(FolderCache cache) {
        return cache.resources;
    }

    public static boolean isPendingRefresh(FolderCache cache) {
        return cache.pendingRefresh;
    }

    public static Set<UpdateListener> getListeners(FolderCache cache) {
        return cache.listeners;
    }

    public static boolean setPendingRefresh(FolderCache cache, boolean pendingRefresh) {
        cache.pendingRefresh = pendingRefresh;
        return pendingRefresh;
    }

    public static boolean setLoading(FolderCache cache, boolean loading) {
        cache.loading = loading;
        return loading;
    }

    public static void loadInBackground(FolderCache cache, Context context) {
        cache.startLoad(context);
    }

    public static void rebuild(FolderCache cache, Context context) {
        cache.refreshAll(context);
    }

    /**
     * Returns 0 while counts are being rebuilt, and for ids with no entry, such as a folder that
     * was never attached to the tree.
     */
    public int getResourceCountFor(long cfid) {
        if (countsUpdating) {
            return 0;
        }
        Integer count = folderCounts.get(cfid);
        if (count == null) {
            return 0;
        }
        return count;
    }


    public interface UpdateListener {
        void onUpdate();
    }

    /**
     * Creates the single instance lazily, using double-checked locking on the class.
     */
    public static FolderCache getInstance() {
        if (instance == null) {
            synchronized (FolderCache.class) {
                if (instance == null) {
                    instance = new FolderCache();
                }
            }
        }
        return instance;
    }

    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * A breadth-first search from the root, which itself matches -1. Returns null before the first
     * rebuild or when no folder has that cfid.
     */
    public Folder findFolderById(long folderId){
        if (rootFolder == null) {
            return null;
        }
        Queue<Folder> queue = new ArrayDeque<>();
        queue.add(rootFolder);
        while (queue.size() != 0) {
            Folder current = queue.poll();
            if (current.getFolderInfo().getCfid() == folderId) {
                return current;
            }
            if (current.getSubList() != null && !current.getSubList().isEmpty()) {
                for (Folder folder : current.getSubList()) {
                    queue.add(folder);
                }
            }
        }
        return null;
    }

    /**
     * Synchronized so that two rebuilds cannot interleave. The order matters: attaching children
     * reads folders, and counting reads the finished tree.
     */
    private synchronized void refreshAll(Context context) {
        initRootFolder();
        buildFolders();
        fillSubFolders(context, rootFolder);
        refreshFolderCounts();
        mainHandler.post(new SyncNotifyTask(this));
    }

    private void startLoad(Context context) {
        new Thread(new ContextLoadTask(this, context)).start();
    }

    private void buildFolders() {
        folders = new ArrayList<>();
        for (Resource resource : resources) {
            // Only resources with this catalog id become folders, and each gets its FolderInfo
            // from ResourceUtils2.getFolderInfo.
            if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                Folder folder = new Folder();
                folder.setResource(resource);
                folder.setFolderInfo(ResourceUtils2.getFolderInfo(resource));
                folders.add(folder);
            }
        }
    }

    /**
     * The root's FolderInfo cfid is -1, so top-level folders are those whose resource cfid is -1.
     * The root's own resource cfid is set to -2.
     */
    private void initRootFolder() {
        rootFolder = new Folder();
        FolderInfo info = new FolderInfo();
        Resource resource = new Resource();
        resource.setCfid(-2L);
        rootFolder.setResource(resource);
        info.setCfid(-1L);
        rootFolder.setFolderInfo(info);
    }

    /**
     * Works depth-first: attaches a parent's children, then recurses into each one. Example:
     * folder A (cfid 5, parent -1) and folder B (cfid 7, parent 5) give root > A > B.
     */
    private void fillSubFolders(Context context, Folder parent) {
        attachChildFolders(context, parent);
        List<Folder> subFolders = parent.getSubList();

        if (subFolders == null || subFolders.isEmpty()) {
            return;
        }
        for (Folder folder : parent.getSubList()) {
            fillSubFolders(context, folder);
        }
    }

    private void attachChildFolders(Context context, Folder parent) {
        for (Folder folder : folders) {
            // A folder's resource cfid holds its parent's id, and it is compared here with the
            // parent's FolderInfo cfid.
            if (folder.getResource().getCfid() != parent.getFolderInfo().getCfid()) {
                continue;
            }
            List<Resource> children = queryFolderResources(context, folder);
            // A folder's own count is only its direct non-folder entries from the database;
            // subfolders are not included.
            folder.setResourceCount(children.size());

            if (parent.getSubList() == null) {
                parent.setSubList(new ArrayList<Folder>());
            }
            parent.getSubList().add(folder);
        }
    }

    /**
     * Queries by the current account's uid and the folder's cfid, and drops folder entries.
     * Returns an empty list when the query gives null or nothing.
     */
    private List<Resource> queryFolderResources(Context context, Folder folder) {
        List<Resource> list = new ArrayList<>();
        List<Resource> resources = ResourceDatabase.getInstance(context).queryByFolder(AccountManager
                .getInstance().getCurrentAccount().getUid(), folder.getFolderInfo().getCfid());
        if (resources == null || resources.isEmpty()) {
            return list;
        }

        for (Resource other : resources) {
            if (StringUtils3.isEqual(other.getCataid(), "100000017")) {
                continue;
            }
            list.add(other);
        }
        return list;
    }

    /**
     * While this flag is set, getResourceCountFor returns 0 as the shared map is cleared and
     * refilled. In the example above, if A holds 2 files and B holds 3, A maps to 5 and B to 3.
     */
    private void refreshFolderCounts() {
        countsUpdating = true;
        folderCounts.clear();
        for (Folder folder : folders) {
            FolderInfo info = folder.getFolderInfo();
            int count = countResourcesIn(info.getCfid());
            folderCounts.put(info.getCfid(), count);
        }
        countsUpdating = false;
    }

    private Folder findFolderIn(Folder parent, long cfid) {
        if (parent == null) {
            return null;
        }
        Queue<Folder> queue = new ArrayDeque<>();
        queue.add(parent);
        while (queue.size() != 0) {
            Folder current = queue.poll();
            if (current.getFolderInfo().getCfid() == cfid) {
                return current;
            }
            if (current.getSubList() != null && !current.getSubList().isEmpty()) {
                for (Folder folder : current.getSubList()) {
                    queue.add(folder);
                }
            }
        }
        return null;
    }

    /**
     * Adds up the own counts of the folder and every descendant, breadth-first. The result is 0 if
     * the folder is not in the tree.
     */
    private int countResourcesIn(long cfid) {
        Folder parent = findFolderIn(rootFolder, cfid);
        int count = 0;
        if (parent != null) {
            Queue<Folder> queue = new ArrayDeque<>();
            queue.add(parent);
            while (queue.size() != 0) {
                Folder current = queue.poll();
                count += current.getResourceCount();
                if (current.getSubList() != null && !current.getSubList().isEmpty()) {
                    for (Folder folder : current.getSubList()) {
                        if (folder != null) {
                            queue.add(folder);
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Only one sync runs at a time; a request made while loading just records pendingRefresh.
     * loading is cleared through setLoading, which SyncNotifyTask does after notifying.
     */
    public void requestSync(Context context) {
        if (loading) {
            pendingRefresh = true;
            return;
        }
        loading = true;
        ResourceCenter.getInstance().deleteAll(context, syncCallback);
    }

}
