package com.elnoren.mobile.group.branch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.group.DyInfo;
import com.elnoren.mobile.group.FolderCounts;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupCounts;
import com.elnoren.mobile.group.GroupRaw;
import com.elnoren.mobile.group.dao.GroupMessageTip;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.group.cache.GroupMessageTipCache;
import app.group.listener.GroupListLoadCompleteListener;
import app.group.listener.GroupLoadTask;
import app.group.listener.GroupMessageTipSaver;
import app.group.listener.GroupOrderManagerComparator;
import app.group.listener.GroupRefreshRunnable;
import app.group.listener.GroupResultRunnable;
import app.group.listener.LoadModeHandler;
import app.group.listener.ResourceFetchTask;

/**
 * Holds the current account's groups in two trees: the folder tree (groups inside their folders,
 * with orders and counts, loaded from the server or from the cache) and the circle tree (every
 * joined group, for pickers). Screens register load callbacks, data callbacks and event listeners
 * to follow loads, local changes and praise/removal events.
 */
public class GroupManager {

    private static final String CACHE_PREFS = "group_manager";
    private static final String KEY_GROUP_LIST = "group_list_";
    private static final String KEY_DYINFO = "group_dyinfo_";
    private static final int LOADER_GROUPS = 0x7a01;
    private static final int LOADER_CIRCLES = 0x7a02;

    private static GroupManager instance;
    private static Handler mainHandler;
    private static Group folderRoot = createRootGroup();
    private static Group circleRoot = createRootGroup();
    private static boolean dataLoaded = false;

    private final Context context;
    private final Set<LoadModeHandler> loadCallbacks = new LinkedHashSet<>();
    private final List<DataRefreshListener> dataCallbacks = new ArrayList<>();
    private final List<GroupEventListener> eventListeners = new ArrayList<>();
    private OnRefreshListener refreshListener;

    private GroupManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GroupManager getInstance(Context context) {
        if (instance == null) {
            instance = new GroupManager(context);
        }
        return instance;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Account getAccount() {
        return AccountManager.getInstance().getCurrentAccount();
    }

    /** An empty folder standing for the top level of a tree. */
    public static Group createRootGroup() {
        Group root = new Group();
        root.setId("0");
        root.setName("");
        root.setIsFolder(1);
        root.setList(new ArrayList<Group>());
        return root;
    }

    public static void setFolderRoot(Group root) {
        folderRoot = root;
    }

    public static void setCircleRoot(Group root) {
        circleRoot = root;
    }

    /** True once a full load of the folder tree has come back from the server. */
    public static boolean isDataLoaded() {
        return dataLoaded;
    }

    public static Set<LoadModeHandler> getLoadModeHandlers(GroupManager manager) {
        return manager.loadCallbacks;
    }

    public static OnRefreshListener getRefreshListener(GroupManager manager) {
        return manager.refreshListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public static String readGroupListCache(GroupManager manager, Context context, String puid) {
        return context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).getString(KEY_GROUP_LIST + puid, null);
    }

    public static String readDyInfoCache(GroupManager manager, Context context, String puid) {
        return context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).getString(KEY_DYINFO + puid, null);
    }

    /**
     * Puts each group under its folder (folderId is the id of the folder holding it, 0 the top
     * level); a group whose folder is not in the data goes to the top level.
     */
    public static void buildGroupTree(GroupManager manager, Group root, List<Group> data) {
        Map<String, Group> folders = new HashMap<>();
        for (Group g : data) {
            if (g.getIsFolder() == 1) {
                if (g.getList() == null) {
                    g.setList(new ArrayList<Group>());
                }
                folders.put(g.getId(), g);
            }
        }
        for (Group g : data) {
            Group parent = g.getFolderId() == 0 ? null : folders.get(String.valueOf(g.getFolderId()));
            if (parent == null || parent == g) {
                parent = root;
            }
            g.setParent(parent);
            parent.getList().add(g);
        }
    }

    /** Sets the parent of every node below the given one. */
    public void linkParents(Group parent) {
        if (parent.getList() == null) {
            return;
        }
        for (Group child : parent.getList()) {
            child.setParent(parent);
            linkParents(child);
        }
    }

    public Group getFolderRoot() {
        return folderRoot;
    }

    public Group getCircleRoot() {
        return circleRoot;
    }

    /** The groups (not the folders) of the folder tree, at every level. */
    public List<Group> getFolderGroups() {
        List<Group> groups = new ArrayList<>();
        collect(folderRoot, groups, true, false);
        return groups;
    }

    /** Every node of the circle tree, groups and folders. */
    public List<Group> getCircleGroups() {
        List<Group> groups = new ArrayList<>();
        collect(circleRoot, groups, true, true);
        return groups;
    }

    public List<Group> getCircleLeaves() {
        List<Group> groups = new ArrayList<>();
        collect(circleRoot, groups, true, false);
        return groups;
    }

    public List<Group> getCircleFolders() {
        List<Group> groups = new ArrayList<>();
        collect(circleRoot, groups, false, true);
        return groups;
    }

    private static void collect(Group parent, List<Group> out, boolean groups, boolean folders) {
        if (parent == null || parent.getList() == null) {
            return;
        }
        for (Group g : parent.getList()) {
            if (g.getIsFolder() == 1) {
                if (folders) {
                    out.add(g);
                }
                collect(g, out, groups, folders);
            } else if (groups) {
                out.add(g);
            }
        }
    }

    private static Group find(Group parent, String id) {
        if (parent == null || parent.getList() == null) {
            return null;
        }
        for (Group g : parent.getList()) {
            if (StringUtils3.isEqual(g.getId(), id)) {
                return g;
            }
            Group found = find(g, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean remove(Group parent, String id) {
        if (parent == null || parent.getList() == null) {
            return false;
        }
        boolean removed = false;
        for (Iterator<Group> it = parent.getList().iterator(); it.hasNext(); ) {
            Group g = it.next();
            if (StringUtils3.isEqual(g.getId(), id)) {
                it.remove();
                removed = true;
            } else if (remove(g, id)) {
                removed = true;
            }
        }
        return removed;
    }

    /** The group or folder of the folder tree with this id, or null. */
    public Group findGroup(String id) {
        return find(folderRoot, id);
    }

    /** The groups and folders directly inside a folder of the folder tree. */
    public List<Group> getChildGroups(Group folder) {
        Group local = StringUtils3.isEqual(folder.getId(), folderRoot.getId()) ? folderRoot : findGroup(folder.getId());
        if (local == null) {
            local = folder;
        }
        return local.getList() == null ? new ArrayList<Group>() : new ArrayList<>(local.getList());
    }

    public boolean containsGroup(String id) {
        return find(folderRoot, id) != null || find(circleRoot, id) != null;
    }

    /** The number of groups (not folders) inside a folder, at every level. */
    public int countLeafGroups(Group folder) {
        List<Group> groups = new ArrayList<>();
        collect(folder, groups, true, false);
        return groups.size();
    }

    /** Unread messages of a group, or of all groups inside a folder. */
    public int countUnread(Group group) {
        if (group.getIsFolder() != 1) {
            return getUnreadCount(group);
        }
        int count = 0;
        if (group.getList() != null) {
            for (Group child : group.getList()) {
                count += countUnread(child);
            }
        }
        return count;
    }

    public int getUnreadCount(Group group) {
        Group local = findGroup(group.getId());
        return (local != null ? local : group).getGroupUnReadMsgCount();
    }

    /** Clears the unread count of a group in both trees. */
    public void markRead(String groupId) {
        Group local = find(folderRoot, groupId);
        if (local != null) {
            local.setGroupUnReadMsgCount(0);
        }
        Group circle = find(circleRoot, groupId);
        if (circle != null) {
            circle.setGroupUnReadMsgCount(0);
        }
        if (local != null || circle != null) {
            notifyDataRefresh(false);
        }
    }

    /**
     * Lets the matcher merge the given (changed) group into the local copy with its id; the data
     * callbacks hear of it when the matcher reports a change.
     */
    public void updateIfMatched(Context context, Group group, GroupMatcher matcher) {
        boolean changed = matcher.matches(find(folderRoot, group.getId()), group);
        Group circle = find(circleRoot, group.getId());
        if (circle != null) {
            changed |= matcher.matches(circle, group);
        }
        if (changed) {
            notifyDataRefresh(false);
        }
    }

    /**
     * Drops a group (quit, dismissed or deleted on the server) from the local trees and tells the
     * listeners.
     */
    public void syncGroup(Context context, Group group) {
        boolean removed = remove(folderRoot, group.getId());
        removed |= remove(circleRoot, group.getId());
        for (GroupEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onCircleRemoved(group.getId());
        }
        if (removed) {
            notifyDataRefresh(false);
        }
    }

    /** A group's data changed on the server: the screens showing it reload it. */
    public void notifyGroupChanged(String groupId) {
        if (containsGroup(groupId)) {
            notifyDataRefresh(true);
        }
    }

    public void notifyListenersChanged() {
        notifyDataRefresh(true);
    }

    public void notifyTipUpdated(long topicId) {
        for (GroupEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onTipUpdated(topicId);
        }
    }

    public void notifyTipRemoved(long topicId) {
        for (GroupEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onTipRemoved(topicId);
        }
    }

    private void notifyDataRefresh(boolean refreshed) {
        for (DataRefreshListener listener : new ArrayList<>(dataCallbacks)) {
            listener.onDataRefresh(refreshed);
        }
    }

    public void addLoadCallback(LoadModeHandler callback) {
        loadCallbacks.add(callback);
    }

    public void removeLoadCallback(LoadModeHandler callback) {
        loadCallbacks.remove(callback);
    }

    /** Drops the load callbacks whose screen is gone. */
    public void removeFinishedCallbacks() {
        for (Iterator<LoadModeHandler> it = loadCallbacks.iterator(); it.hasNext(); ) {
            LoadModeHandler handler = it.next();
            if (handler == null || !handler.isAttached()) {
                it.remove();
            }
        }
    }

    public void addDataCallback(DataRefreshListener callback) {
        if (!dataCallbacks.contains(callback)) {
            dataCallbacks.add(callback);
        }
    }

    public void removeDataCallback(DataRefreshListener callback) {
        dataCallbacks.remove(callback);
    }

    public void addEventListener(GroupEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void removeEventListener(GroupEventListener listener) {
        eventListeners.remove(listener);
    }

    /** Forgets the groups of the previous account. */
    public void resetState() {
        setFolderRoot(createRootGroup());
        setCircleRoot(createRootGroup());
        dataLoaded = false;
        notifyDataRefresh(true);
    }

    /** Builds the folder tree from the cache on a thread; an empty cache leads to a server load. */
    public void fetchGroups(Context context) {
        new Thread(new GroupLoadTask(this, context)).start();
    }

    public void reloadGroups(Context context) {
        refreshGroups(context, LoadMode.REFRESH);
    }

    /**
     * Loads the folder tree from the server: LOAD and REFRESH fetch the whole tree, SYNC only the
     * orders and counts of the groups already held.
     */
    public void refreshGroups(Context context, LoadMode mode) {
        removeFinishedCallbacks();
        for (LoadModeHandler handler : new ArrayList<>(loadCallbacks)) {
            handler.refreshGroups(mode);
        }
        String puid = getAccount().getPuid();
        Bundle args = new Bundle();
        args.putString("apiUrl", mode == LoadMode.SYNC ? ApiUrls.circleDyInfoUrl(puid) : ApiUrls.circleFolderTreeUrl(puid));
        DataLoadThread thread = new DataLoadThread(context.getApplicationContext(), LOADER_GROUPS, args);
        thread.setOnCompleteListener(new AccountLoadListener(this, mode));
        thread.start();
    }

    /** Loads the list of every joined group into the circle tree. */
    public void fetchCircles(Context context, GroupLoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.joinedCircleListUrl(getAccount().getPuid()));
        DataLoadThread thread = new DataLoadThread(context, LOADER_CIRCLES, args);
        thread.setOnCompleteListener(new GroupListLoadCompleteListener(this, context, callback));
        thread.start();
    }

    /** Asks whether the group has resources in its tab; the callback hears the answer. */
    public void loadFolders(Group group, OperationCallback callback) {
        callback.onStart();
        new Thread(new ResourceFetchTask(this, group.getId(), callback)).start();
    }

    /** Stores, off the main thread, when the current user last saw the group. */
    public void saveLastUpdateTime(Context context, String groupId, long time) {
        new Thread(new GroupMessageTipSaver(this, context, groupId, time)).start();
    }

    /** When the user last saw the group, 0 if never. */
    public long getLastUpdateTime(Context context, String uid, String groupId) {
        GroupMessageTip tip = GroupMessageTipCache.getInstance(context).findTip(uid, groupId);
        return tip == null ? 0 : tip.getLastUpdateTime();
    }

    /** Builds the folder tree of a full load, with orders and counts applied and each level sorted. */
    private Group buildFolderTree(GroupRaw raw) {
        List<Group> data = new ArrayList<>();
        if (raw.getStainfo() != null) {
            if (raw.getStainfo().getCircleList() != null) {
                data.addAll(raw.getStainfo().getCircleList());
            }
            if (raw.getStainfo().getFolderList() != null) {
                for (Group f : raw.getStainfo().getFolderList()) {
                    f.setIsFolder(1);
                }
                data.addAll(raw.getStainfo().getFolderList());
            }
        }
        Group root = createRootGroup();
        buildGroupTree(this, root, data);
        applyCounts(root, raw.getDyinfo());
        return root;
    }

    private void applyCounts(Group parent, DyInfo dy) {
        if (parent.getList() == null) {
            parent.setList(new ArrayList<Group>());
        }
        for (Group entry : parent.getList()) {
            if (entry.getIsFolder() == 1) {
                if (dy != null && dy.getFolder() != null) {
                    for (FolderCounts fc : dy.getFolder()) {
                        if (StringUtils3.isEqual(entry.getId(), fc.getId())) {
                            entry.setOrder(fc.getOrd());
                            break;
                        }
                    }
                }
                applyCounts(entry, dy);
            } else if (dy != null && dy.getCircle() != null) {
                for (GroupCounts gc : dy.getCircle()) {
                    if (StringUtils3.isEqual(entry.getId(), gc.getId())) {
                        entry.setOrder(gc.getOrd());
                        entry.setMem_count(gc.getMc());
                        entry.setTopic_Count(gc.getTc());
                        break;
                    }
                }
            }
        }
        Collections.sort(parent.getList(), new GroupOrderManagerComparator(this));
    }

    /** Applies a finished server load on the main thread and tells the callbacks. */
    public static void dispatchResult(GroupManager manager, Context context, Result result, LoadMode mode) {
        manager.removeFinishedCallbacks();
        List<LoadModeHandler> handlers = new ArrayList<>(manager.loadCallbacks);
        if (result.getStatus() == 1 && result.getData() != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE).edit();
            String puid = getAccount().getPuid();
            if (mode == LoadMode.SYNC) {
                editor.putString(KEY_DYINFO + puid, result.getRawData());
                manager.applyCounts(folderRoot, (DyInfo) result.getData());
            } else {
                // the whole tree carries its own counts, so counts cached by an earlier sync are stale
                editor.putString(KEY_GROUP_LIST + puid, result.getRawData()).remove(KEY_DYINFO + puid);
                setFolderRoot((Group) result.getData());
                dataLoaded = true;
            }
            editor.apply();
            for (LoadModeHandler handler : handlers) {
                handler.refreshGroupsFiltered(mode, result.getMessage());
            }
            manager.notifyDataRefresh(mode != LoadMode.SYNC);
            getMainHandler().post(new GroupRefreshRunnable(manager));
        } else {
            for (LoadModeHandler handler : handlers) {
                handler.loadGroupsFiltered(mode, result.getMessage());
            }
        }
        for (LoadModeHandler handler : handlers) {
            handler.loadGroups(mode);
        }
    }

    public enum LoadMode {
        LOAD,
        REFRESH,
        SYNC
    }

    /** Parses a server load of the folder tree on the loader's thread, then hands it to the main thread. */
    public static class AccountLoadListener implements DataLoadThread.OnCompleteListener {
        public final GroupManager manager;
        public final LoadMode mode;

        public AccountLoadListener(GroupManager manager, LoadMode mode) {
            this.manager = manager;
            this.mode = mode;
        }

        @Override
        public void onCompleteInBackground(Context context, boolean success, int id, Result result) {
            if (success) {
                DataParser.parseObject(context, result, GroupRaw.class);
                if (result.getStatus() == 1 && result.getData() != null) {
                    GroupRaw raw = (GroupRaw) result.getData();
                    result.setData(mode == LoadMode.SYNC ? raw.getDyinfo() : manager.buildFolderTree(raw));
                }
            }
            getMainHandler().post(new GroupResultRunnable(this, context, result));
        }
    }

    public interface GroupLoadCallback {
        void onStart();

        void onFinished(boolean success, String err);
    }

    public interface OperationCallback {
        void onStart();

        void onResult(boolean result);

        void onError(String error);
    }

    /** Merges a changed group into a local copy (null when there is none); true when it did. */
    public interface GroupMatcher {
        boolean matches(Group local, Group changed);
    }

    public interface DataRefreshListener {
        void onDataRefresh(boolean refreshed);
    }

    public interface GroupEventListener {
        void onTipUpdated(long topicId);

        void onTipRemoved(long topicId);

        void onCircleRemoved(String groupId);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
