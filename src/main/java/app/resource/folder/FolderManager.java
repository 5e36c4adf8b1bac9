/*
 * Holds one flat list of resources and builds a folder tree from it. Entries with the folder
 * cataid become Folder nodes. A synthetic root with folder cfid -1 takes every folder whose
 * resource cfid is -1, and recursion attaches deeper levels the same way, each node counting its
 * direct non-folder resources. refresh rebuilds the root, the folder list and the tree, in that
 * order, while holding this instance's lock. findFolder and countResources walk the finished tree
 * breadth-first, and one shared instance is created lazily and dropped by clear.
 */
package app.resource.folder;

import com.elnoren.study.account.model.Account;

import android.content.Context;
import android.os.Handler;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.resource.ui.ResourceLoadTask5;
import app.resource.ui.ResourceUtils2;

import com.elnoren.mobile.resource.Folder;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TMsgList;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class FolderManager {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the manager.
     */
    public Handler handler = new Handler();

    /**
     * Null until refresh or countResources first builds it; refresh replaces it with a new root
     * each time.
     */
    public Folder rootFolder;

    public ArrayList<Resource> resourceList = new ArrayList<>();

    /**
     * Replaced on every rebuild. Its Folder objects are the same ones hung into the tree, so a
     * node's state is visible both here and through rootFolder.
     */
    public List<Folder> folderList = new ArrayList<>();

    public static FolderManager instance;

    public ResultCallback callback;

    public interface ResultCallback {
        public void onResult(TMsgList<Resource> list);
    }

    /**
     * Static accessors let other classes reach the private copyOf, callback, resourceList, refresh
     * and loadInBackground members.
     */
    public static List accessCopy(FolderManager manager, List list) {
        return manager.copyOf(list);
    }

    public static ResultCallback accessCallback(FolderManager manager) {
        return manager.callback;
    }

    public static ArrayList accessResourceList(FolderManager manager) {
        return manager.resourceList;
    }

    public static void accessRefresh(FolderManager manager, Context context) {
        manager.refresh(context);
    }

    public static void accessLoadInBackground(FolderManager manager, Context context) {
        manager.loadInBackground(context);
    }

    /**
     * The order matters: attachSubFolders reads folderList and hangs nodes under rootFolder, so
     * both must be rebuilt before the recursive attach starts.
     */
    private void refresh(Context context) {
        synchronized (this) {
            initRootFolder();
            buildFolderList();
            attachRecursively(context, rootFolder);
        }
    }

    /**
     * Made on first call. After clear, the next call creates a fresh manager with an empty list.
     */
    public static FolderManager getInstance() {
        if (instance == null) {
            instance = new FolderManager();
        }
        return instance;
    }

    /**
     * The task is built with the current account, gets a listener bound to this manager and the
     * given context, and runs against the subscribe URL for puid and courseId.
     */
    public void loadFromServer(String puid, String courseId, Context context) {
        AccountManager accountMgr = AccountManager.getInstance();
        MyAsyncTask<String, Void, TMsgList<Resource>> asyncTask = new ResourceLoadTask5(accountMgr.getCurrentAccount());
        asyncTask.setAsyncListener(new ResultPostExecuteTask(this, context));
        String url = ApiUrls.subscribeByUidUrl(puid, courseId);
        asyncTask.execute(url);
    }

    private void loadInBackground(Context context) {
        new Thread(new ContextRunnable(this, context)).start();
    }

    /**
     * The root's folder cfid of -1 is the cfid that top-level folder resources carry, so they
     * attach directly under the root.
     */
    private void initRootFolder() {
        rootFolder = new Folder();
        FolderInfo rootFolderInfo = new FolderInfo();
        Resource resource = new Resource();
        resource.setCfid(-2);
        rootFolder.setResource(resource);
        rootFolderInfo.setCfid(-1);
        rootFolder.setFolderInfo(rootFolderInfo);
    }

    private void buildFolderList() {
        folderList = new ArrayList<>();
        Folder folder;
        for (Resource resource : resourceList) {
            // Only entries with this cataid become folder nodes. Every other entry is treated as a
            // plain resource inside some folder.
            if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                folder = new Folder();
                folder.setResource(resource);
                folder.setFolderInfo(ResourceUtils2.getFolderInfo(resource));
                folderList.add(folder);
            }
        }

    }

    /**
     * Depth-first: the subfolders of this node are attached first, then each child gets its own
     * subfolders. For example, the root (-1) gains folder A, whose resource cfid is -1, and A then
     * gains every folder whose resource cfid equals A's folder cfid.
     */
    private void attachRecursively(Context context, Folder folder) {
        attachSubFolders(context, folder);

        List<Folder> subFolders = folder.getSubList();
        if (subFolders != null && !subFolders.isEmpty()) {
            for (Folder folder1 : folder.getSubList()) {
                attachRecursively(context, folder1);
            }
        }
    }

    private void attachSubFolders(Context context, Folder folder) {
        List<Resource> resources;
        for (Folder itemFolder : folderList) {
            // A folder's resource cfid names its parent folder, while its FolderInfo cfid is its
            // own id, which its children point at.
            if (itemFolder.getResource().getCfid() == folder.getFolderInfo().getCfid()) {

                resources = getFolderResources(context, itemFolder);
                // Only direct plain resources are counted here. Totals over a subtree come from
                // countResources.
                itemFolder.setResourceCount(resources.size());

                // The sublist is created only when the first child arrives, so leaf folders keep a
                // null sublist.
                if (folder.getSubList() == null) {
                    folder.setSubList(new ArrayList<Folder>());
                }
                folder.getSubList().add(itemFolder);
            }
        }
    }

    private List<Resource> getFolderResources(Context context, Folder folder) {
        List<Resource> resources = new ArrayList<>();
        if (resourceList != null && !resourceList.isEmpty()) {
            long cfid;
            for (Resource resource : resourceList) {
                // Folder entries are skipped so that subfolders are not counted as resources of
                // their parent.
                if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
                    continue;
                }
                cfid = resource.getCfid();
                if (cfid == folder.getFolderInfo().getCfid()) {
                    resources.add(resource);
                }
            }
        }
        return resources;
    }

    /**
     * Breadth-first search that returns the first node in level order whose folder cfid matches,
     * or null when there is none. Asking for -1 returns the root itself. Any exception is printed
     * and the search ends with null.
     */
    public Folder findFolder(Folder root, long cfid) {
        Queue<Folder> queue = new ArrayDeque<>();
        queue.add(root);

        Folder folder, targetFolder = null;
        try {
            while (queue.size() != 0) {
                folder = queue.poll();
                if (folder.getFolderInfo().getCfid() == cfid) {
                    targetFolder = folder;
                    break;
                }
                if (folder.getSubList() != null && !folder.getSubList().isEmpty()) {
                    for (Folder subFolder : folder.getSubList()) {
                        queue.add(subFolder);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetFolder;
    }


    /**
     * With no tree built yet, a bare root is made so the lookup does not hit a null root. The
     * result sums resourceCount over the target and all its descendants. For example, folder 5
     * with 3 direct resources and child folder 7 with 2 gives 5. An unknown cfid gives 0.
     */
    public int countResources(long cfid) {
        if (rootFolder == null) {
            initRootFolder();
        }
        Folder targetFolder = findFolder(rootFolder, cfid);
        if (targetFolder == null) return 0;

        int resourceCount = 0;

        Queue<Folder> queue = new ArrayDeque<>();
        queue.add(targetFolder);

        Folder folder;
        while (queue.size() != 0) {
            folder = queue.poll();

            resourceCount += folder.getResourceCount();

            if (folder.getSubList() != null && !folder.getSubList().isEmpty()) {
                for (Folder subFolder : folder.getSubList()) {
                    queue.add(subFolder);
                }
            }
        }

        return resourceCount;
    }


    /**
     * After the resource moved to the folder with newCfid: its entry in the given list and in this
     * manager's list (matched on cataid and key) takes the new cfid, and the folder tree with its
     * counts is rebuilt.
     */
    public void moveResourceToFolder(Account account, ArrayList<Resource> resources, long newCfid, Resource resource) {
        if (resource == null) {
            return;
        }
        // The passed object is updated first, so it carries the new cfid even when no list holds
        // it. refresh then rebuilds the whole tree, and with it every count.
        resource.setCfid(newCfid);
        moveInList(resources, newCfid, resource);
        moveInList(resourceList, newCfid, resource);
        refresh(null);
    }

    /**
     * Entries match only when both cataid and key are equal. Every matching entry is changed, and
     * a null list is left alone.
     */
    private static void moveInList(List<Resource> resources, long newCfid, Resource resource) {
        if (resources == null) {
            return;
        }
        for (Resource item : resources) {
            if (StringUtils3.isEqual(item.getCataid(), resource.getCataid()) && StringUtils3.isEqual(item.getKey(), resource.getKey())) {
                item.setCfid(newCfid);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers appear in the next refresh.
     */
    public ArrayList<Resource> getResourceList() {
        return resourceList;
    }

    /**
     * Shallow copy: a new list that holds the same Resource objects.
     */
    private List<Resource> copyOf(List<Resource> resources) {
        List<Resource> list = new ArrayList<>();
        list.addAll(resources);
        return list;
    }

    /**
     * The shared list is emptied in place, so anyone still holding it through getResourceList sees
     * it empty. The singleton reference is then dropped.
     */
    public void clear() {
        if (resourceList != null && !resourceList.isEmpty()) {
            resourceList.clear();
        }
        instance = null;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

}
