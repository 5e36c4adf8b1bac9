/*
 * Keeps the conversation folder tree and the mapping of conversations to folders in two static
 * lists, and turns them into folder rows for a conversation list. Each read goes through
 * loadIfNeeded, which fills a list from its DAO only while it is null. reset clears both lists and
 * the singleton, so the next getInstance reloads them. Server work, such as fetching the folder
 * list or moving or removing conversations, runs as async tasks on a shared executor, and this
 * manager is passed to the result callbacks. Rows are built in order: rebuildCaches makes an empty
 * FolderCache per level-one folder, addInfoToFolder fills the caches, then buildConversationInfos
 * folds each cache into one folder row of type 21.
 */
package com.elnoren.mobile.chat.manager;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.chat.db.ConversationFolderDao;
import app.chat.db.ConversationItemDao;
import app.chat.group.ConversationFolderTask;
import app.chat.group.FolderPushSyncTask;
import app.chat.group.GroupPushEnableTask;
import app.chat.group.FolderMoveCallback;
import app.chat.group.FolderItemUpdateCallback;
import app.chat.group.ConversationCountCallback;
import app.chat.group.FolderMoveCallback2;
import app.chat.group.FolderRemoveCallback;
import app.chat.group.SubscriptionRemoveCallback;
import app.chat.group.FolderListLoadCallback;
import app.chat.group.FolderCacheCreator;
import chat.text.PushGroupStore;
import app.datalist.ContextHolder;
import app.datalist.ExecutorFactory;
import app.common.task.TaskCallback;
import app.common.task.FlowerFetchTask;
import app.common.task.ApiLoaderTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.bean.ConversationItem;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Uses the inherited context for string resources, API URLs and push mute settings.
 */
public class ConversationFolderManager extends ContextHolder {

    /**
     * Created lazily by getInstance and cleared by reset.
     */
    public static ConversationFolderManager instance;

    /**
     * Ids of two local pseudo-folders. Items filed under SYSTEM_MSG_FOLDER are gathered into the
     * system row by buildSystemInfo. Items under ROOT_SYSTEM_MSG are marked as explicitly kept out
     * of it. saveFolders carries items under both ids into each save.
     */
    public static final String SYSTEM_MSG_FOLDER_ID = "SYSTEM_MSG_FOLDER";
    public static final String ROOT_MSG_FOLDER_ID = "ROOT_SYSTEM_MSG";

    public ConversationFolderDao folderStore;
    public ConversationItemDao itemStore;
    /**
     * Synthetic folder that is not in folderList. It serves as the folder of the cache that
     * buildSystemInfo builds.
     */
    public ConversationFolder systemMsgFolder;

    /**
     * One cache per level-one folder. It is filled by rebuildCaches and searched by findCacheById.
     */
    public List<FolderCache> folderCaches;
    /**
     * Static, so every instance shares it; null means not loaded yet.
     */
    public static List<ConversationFolder> folderList;
    /**
     * Static like folderList. Each entry links a conversation id and item type to a folder id.
     */
    public static List<ConversationItem> itemList;
    public boolean refreshing = false;

    /**
     * Shared by every server task this class starts.
     */
    public static Executor executor = ExecutorFactory.newExecutor();
    public static final String CONVERSATION_TIME_PREF_KEY = "SP_CONVERSATION_RECORD_TIME";

    /**
     * Keeps the application context, so the long-lived singleton does not hold a short-lived
     * Activity.
     */
    public static ConversationFolderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationFolderManager(context.getApplicationContext());
        }
        return instance;
    }

    public ConversationFolderManager(Context context) {
        // The stores are assigned before initData, which reads from them. createSystemFolder needs
        // only the context.
        super(context);
        folderStore = ConversationFolderDao.getInstance(context);
        itemStore = ConversationItemDao.getInstance(context);
        folderCaches = new ArrayList<>();
        createSystemFolder();
        initData();
    }

    private void initData() {
        loadIfNeeded();
        // Runs after loadIfNeeded. On a first load, the in-memory itemList still holds the
        // ROOT_SYSTEM_MSG items deleted here until reset. Only the store loses them.
        itemStore.deleteByFolderId(ROOT_MSG_FOLDER_ID);
    }

    private ConversationFolder findSystemFolder() {
        String systemMsg = context.getString(R.string.system_msg);
        ConversationFolder retF = null;
        for (int i = 0; i < folderList.size(); i++) {
            ConversationFolder f = folderList.get(i);
            if (TextUtils.equals(systemMsg, f.getName())) {
                retF = f;
                break;
            }
        }
        return retF;
    }

    /**
     * The two lists load independently. Once a list is non-null, it is not read from its store
     * again until reset sets it back to null.
     */
    private void loadIfNeeded() {
        if (folderList == null) {
            folderList = folderStore.getAll();
        }
        if (itemList == null) {
            itemList = itemStore.getAll();
        }
    }

    /**
     * Returns only direct children, whose pid equals folderId, not deeper descendants. The result
     * is empty when there are none.
     */
    public ArrayList<String> getChildFolderIds(String folderId) {
        loadIfNeeded();
        ArrayList<String> childFolderIds = new ArrayList<>();
        for (int i = 0; i < folderList.size(); i++) {
            ConversationFolder f = folderList.get(i);
            if (TextUtils.equals(folderId, f.getPid())) {
                childFolderIds.add(f.getId());
            }
        }
        return childFolderIds;
    }

    private void createSystemFolder() {
        // Fixed id and a localized name. No parent id or update time is set.
        systemMsgFolder = new ConversationFolder();
        systemMsgFolder.setId(SYSTEM_MSG_FOLDER_ID);
        systemMsgFolder.setName(context.getString(R.string.system_msg));
    }

    /*只是重新生成一个缓存数据，并不执行加载list的操作。*/
    public void rebuildCaches() {
        loadIfNeeded();
        // Clearing drops every info added earlier, so addInfoToFolder must be called again for
        // each conversation before building rows.
        folderCaches.clear();
        for (int i = 0; i < folderList.size(); i++) {
            ConversationFolder folder = folderList.get(i);
            if (folder.isLevel1()) {
                FolderCache cache = new FolderCache();
                cache.folder = folder;
                cache.conversionInfoList = new ArrayList<>();
                // The time starts at the folder's update time, so an empty folder still carries a
                // time. addInfoToCache only ever raises it.
                cache.lastMsgTime = folder.getUpdateTime();
                folderCaches.add(cache);
            }
        }
    }

    /**
     * Static bridges. They let code outside the class reach the stores and the private
     * handleIgnoredItem through a manager reference.
     */
    public static ConversationItemDao getItemStore(ConversationFolderManager manager) {
        return manager.itemStore;
    }

    public static ConversationFolderDao getFolderStore(ConversationFolderManager manager) {
        return manager.folderStore;
    }

    public static void handleItemStatic(ConversationFolderManager manager, ConversationItem item) {
        manager.handleIgnoredItem(item);
    }

    /**
     * After this, the next getInstance builds a new manager, and the next loadIfNeeded re-reads
     * both stores.
     */
    public static void reset() {
        folderList = null;
        itemList = null;
        instance = null;
    }

    /**
     * Returns the shared list itself, not a copy, so a caller's changes alter the manager's state.
     */
    public List<ConversationFolder> getFolders() {
        loadIfNeeded();
        return folderList;
    }

    public List<ConversationFolder> getFoldersWithSubs(String parentFolderId) {
        // Guests get an empty list, and nothing is loaded.
        if (AccountManager.getInstance().isGuest()) {
            return new ArrayList<>();
        }
        loadIfNeeded();
        List<ConversationFolder> dataList = new ArrayList<>();
        // A null or empty parent id selects all level-one folders. Otherwise only direct children
        // of that parent are selected. Each selected folder gets its child-id list set, which
        // changes the shared folder objects.
        boolean getAllFolder = TextUtils.isEmpty(parentFolderId);
        for (int i = 0; i < folderList.size(); i++) {
            ConversationFolder folder = folderList.get(i);
            if (getAllFolder) {
                if (folder.isLevel1()) {
                    folder.setListSubFolder(getChildFolderIds(folder.getId()));
                    dataList.add(folder);
                }
            } else {
                if (TextUtils.equals(parentFolderId, folder.getPid())) {
                    folder.setListSubFolder(getChildFolderIds(folder.getId()));
                    dataList.add(folder);
                }
            }
        }
        return dataList;
    }

    public void refresh() {
        loadFoldersFromServer();
    }

    public void loadFoldersFromServer() {
        // Makes sure both lists exist before the async fetch. FolderListLoadCallback receives the
        // result together with this manager.
        loadIfNeeded();
        String url = ApiUrls.getFolderListUrl(context);
        new FlowerFetchTask<>(context, url, ConversationFolder.class, new FolderListLoadCallback(this)).executeOnExecutor(executor);
    }

    public static void saveFoldersStatic(ConversationFolderManager manager, List<ConversationFolder> folders) {
        manager.saveFolders(folders);
    }

    private void saveFolders(List<ConversationFolder> folders) {
        // Collects the conversation items nested in each fetched folder. It then detaches them
        // with setMlist(null), so the folders kept in folderList no longer carry them.
        List<ConversationItem> saveItems = new ArrayList<>();
        for (Iterator<ConversationFolder> iterator = folders.iterator(); iterator.hasNext(); ) {
            ConversationFolder folder = iterator.next();
            ArrayList<ConversationItem> items = folder.getMlist();
            if (items != null) {
                saveItems.addAll(items);
            }
            folder.setMlist(null);
            // The folder is removed from the caller's list through the iterator, but its items
            // were already collected. For example, [A{a1,a2}, "0"{z}] gives the items [a1,a2,z]
            // and the folders [A].
            if (TextUtils.equals(folder.getId(), "0")) {//排除一个不要的目录
                iterator.remove();
            }
        }
        // If the items were never loaded, it returns before folderList is replaced, and no save
        // task starts.
        if (itemList == null) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            ConversationItem item = itemList.get(i);
            // Local pseudo-folder items are added back, so the saved item set keeps them alongside
            // the server's items.
            if (ROOT_MSG_FOLDER_ID.equals(item.getFolderId()) || SYSTEM_MSG_FOLDER_ID.equals(item.getFolderId())) {
                saveItems.add(item);
            }
        }
        // The caller's list, minus any "0" folder, becomes the shared folder list.
        folderList = folders;
        new ConversationFolderTask(this, saveItems).executeOnExecutor(executor);
    }

    private void removeFolders(String folderId) {
        if (TextUtils.isEmpty(folderId)) {
            return;
        }
        if (!folderId.contains(",")) {
            removeFolderTree(folderId);
            return;
        }
        String ids[] = folderId.split(",");
        for (String id : ids) {
            removeFolderTree(id);
        }
    }

    private void removeFolderTree(String folderId) {
        if (folderList == null) return;
        for (int i = 0; i < folderList.size(); i++) {
            ConversationFolder item = folderList.get(i);
            if (folderId.equals(item.getId())) {
                folderList.remove(i);
                i--;
            } else if (folderId.equals(item.getPid())) {
                removeFolderTree(item.getId());
                // the list has changed, scan it again
                i = -1;
            }
        }
    }

    // --------------------------------------------------Info 操作--

    public String getFolderIdOf(ConversationInfo conversationInfo) {
        // Maps the conversation type to an item type, then looks up the stored folder id. Returns
        // null if the conversation is not in itemList.
        int itemType = ConversationItem.getTypeFromConversionType(conversationInfo.getType());
        return findItemFolderId(conversationInfo.getId(), itemType);
    }

    public void removeFromFolder(ConversationInfo conversationInfo) {
        int itemType = ConversationItem.getTypeFromConversionType(conversationInfo.getType());
        // Asks the server to remove the conversation from its current folder, without a callback.
        // Nothing happens if no folder is known for it.
        fetchFolderOfItemType(conversationInfo.getId(), itemType, null);
    }

    private boolean isDeletedConversation(ConversationItem item) {
        List<ConversationItem> allItemList = itemList;
        if (allItemList == null) {
            return false;
        }
        for (int i = 0; i < allItemList.size(); i++) {
            ConversationItem checkItem = allItemList.get(i);
            if (item.equals(checkItem)) {
                if (checkItem.getIsDelConversation() == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 将ConversationInfor批量移动到目标文件夹下
     * 按会话类型分批移动
     *
     * @param conversationInfos 要移动的情景列表
     * @param targetFolderId    目标文件夹id
     */
    public void moveInfosToFolder(List<ConversationInfo> conversationInfos, String targetFolderId,
                                  TaskCallback callback) {
        if (conversationInfos == null || conversationInfos.isEmpty()) {
            return;
        }
        loadIfNeeded();
        List<String> dialogIds = new ArrayList<>();
        List<String> groupIds = new ArrayList<>();
        List<String> publicIds = new ArrayList<>();
        for (ConversationInfo info : conversationInfos) {
            // Types 2 and 11 are sent as item type 1002, type 1 as 1001, and every other type as
            // 1003. Each group becomes one request.
            if (info.getType() == 2 || info.getType() == 11) {
                groupIds.add(info.getId());
            } else if (info.getType() == 1) {
                dialogIds.add(info.getId());
            } else {
                publicIds.add(info.getId());
            }
        }
        // The Point works as a counter: x counts the batches started, and the same object goes to
        // ConversationCountCallback. For example, 3 dialogs and 1 group start two requests and
        // leave x at 2.
        Point point = new Point();
        ConversationCountCallback countCallback = new ConversationCountCallback(this, point, callback);
        if (!dialogIds.isEmpty()) {
            moveIdsToFolder(dialogIds, 1001, targetFolderId, countCallback);
            point.x++;
        }
        if (!groupIds.isEmpty()) {
            moveIdsToFolder(groupIds, 1002, targetFolderId, countCallback);
            point.x++;
        }
        if (!publicIds.isEmpty()) {
            moveIdsToFolder(publicIds, 1003, targetFolderId, countCallback);
            point.x++;
        }
    }

    public void moveIdsToFolder(List<String> targetIds, int type, String targetFolder, TaskCallback callback) {
        // A null or empty list returns without starting a request or calling the callback.
        if (targetIds == null || targetIds.isEmpty()) {
            return;
        }
        loadIfNeeded();
        StringBuilder idsBuilder = new StringBuilder();
        // Joins the ids with commas, so ["a","b","c"] becomes "a,b,c" in the move URL.
        for (int i = 0; i < targetIds.size(); i++) {
            idsBuilder.append(targetIds.get(i));
            if (i < targetIds.size() - 1) {
                idsBuilder.append(",");
            }
        }
        String url = ApiUrls.getMoveUrl(context, targetFolder, idsBuilder.toString(), type);
        new ApiLoaderTask<>(context, url, ConversationFolder.class, new FolderMoveCallback2(this, callback, targetIds,
                type, targetFolder)).executeOnExecutor(executor);
    }

    public void moveInfoToFolder(ConversationInfo conversationInfo, String folderId, TaskCallback callback) {
        int itemType = ConversationItem.getTypeFromConversionType(conversationInfo.getType());
        moveItemToFolder(conversationInfo.getId(), itemType, folderId, callback);
    }

    public void moveItemToFolder(String itemId, int type, String folderId, TaskCallback callback) {
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        loadIfNeeded();
        // An empty target is sent as folder "0". This is the same id deleteFolder gives to items
        // of a deleted folder.
        if (TextUtils.isEmpty(folderId)) {
            moveItem(itemId, type, "0", callback);
        } else {
            moveItem(itemId, type, folderId, callback);
        }
    }

    private void moveItem(String itemId, int type, String folderId, TaskCallback callback) {
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        loadIfNeeded();
        String url = ApiUrls.getMoveUrl(context, folderId, itemId, type);
        // FolderItemUpdateCallback receives the item id, type and target folder, so it can apply
        // the move once the server answers.
        new ApiLoaderTask<>(context, url, ConversationFolder.class, new FolderItemUpdateCallback(this, callback,
                itemId, type, folderId)).executeOnExecutor(executor);
    }

    private ConversationItem findItem(String itemId, int type) {
        if (itemList == null) {
            return null;
        }
        for (int i = 0; i < itemList.size(); i++) {
            ConversationItem item = itemList.get(i);
            if (item.getId().equals(itemId) && item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    private ConversationItem findItemOf(ConversationInfo conversationInfo) {
        int itemType = ConversationItem.getTypeFromConversionType(conversationInfo.getType());
        return findItem(conversationInfo.getId(), itemType);
    }

    /**
     * The first item matching both id and type wins. Returns null when there is no match or the
     * items are not loaded, since this method does not call loadIfNeeded.
     */
    private String findItemFolderId(String targetId, int itemType) {
        if (TextUtils.isEmpty(targetId) || itemList == null) {
            return null;
        }
        for (int i = 0; i < itemList.size(); i++) {
            ConversationItem item = itemList.get(i);
            if (targetId.equals(item.getId()) && itemType == item.getType()) {
                return item.getFolderId();
            }
        }
        return null;
    }

    /**
     * 查找指定ConversationEntry的folderId
     * 并返回对应的的FolderCache对象
     */
    private FolderCache findFolderCache(String targetId, int type) {
        if (TextUtils.isEmpty(targetId) || itemList == null) {
            return null;
        }
        for (int i = 0; i < itemList.size(); i++) {
            ConversationItem item = itemList.get(i);
            if (targetId.equals(item.getId()) && type == item.getType()) {
                // Returns null when the item's folder has no cache. Caches exist only for
                // level-one folders present at the last rebuildCaches, so sub-folders and
                // pseudo-folders give null.
                return findCacheById(item.getFolderId());
            }
        }
        return null;
    }

    public void saveFolder(ConversationFolder folder) {
        // The store is updated first. The in-memory list is then patched only if it is loaded;
        // otherwise only the store and the push settings change.
        folderStore.saveOrUpdate(folder);
        if (folderList != null) {
            for (int i = 0; i < folderList.size(); i++) {
                ConversationFolder item = folderList.get(i);
                if (folder.getId().equals(item.getId())) {
                    // Replaces the entry at the same index, so the folder keeps its position. A
                    // folder not found is appended at the end.
                    folderList.remove(i);
                    folderList.add(i, folder);
                    applyFolderIgnore(folder);
                    return;
                }
            }
            folderList.add(folder);
        }
        applyFolderIgnore(folder);
    }

    /**
     * Mirrors the folder's ignore flag onto the push settings of its conversations. For example,
     * with ignored == 1 and items chat c1 (1001) and group g1 (1002), it mutes c1 and g1 and
     * starts FolderPushSyncTask with [g1]. Items of type 1003 are left alone.
     */
    private void applyFolderIgnore(ConversationFolder folder) {
        if (itemList == null) {
            return;
        }
        List<String> publicIds = new ArrayList<>();
        for (ConversationItem item : itemList) {
            if (!TextUtils.equals(item.getFolderId(), folder.getId())) {
                continue;
            }
            if (item.getType() == 1001) {
                if (folder.getIgnored() == 1) {
                    PushGroupStore.muteChat(context, item.getId());
                } else {
                    PushGroupStore.unmuteChat(context, item.getId());
                }
            } else if (item.getType() == 1002) {
                if (folder.getIgnored() == 1) {
                    PushGroupStore.muteGroup(context, item.getId());
                } else {
                    PushGroupStore.unmuteGroup(context, item.getId());
                }
                publicIds.add(item.getId());
            }
        }
        if (!publicIds.isEmpty()) {
            // Runs on a new plain thread, not on the shared executor.
            new Thread(new FolderPushSyncTask(this, publicIds, folder)).start();
        }
    }

    /**
     * 把指定会话ConversationInfo添加到相应的FolderCache中
     */
    public boolean addInfoToFolder(ConversationInfo conversationInfo) {
        int type = ConversationItem.getTypeFromConversionType(conversationInfo.getType());
        // A non-positive type means the conversation type has no item type, so the info is not
        // placed in any folder.
        if (type <= 0) {
            return false;
        }
        FolderCache cache = findFolderCache(conversationInfo.getId(), type);
        if (cache == null) {
            return false;
        }
        addInfoToCache(cache, conversationInfo);
        return true;
    }

    private void addInfoToCache(FolderCache cache, ConversationInfo info) {
        if (cache == null || info == null) {
            return;
        }
        cache.conversionInfoList.add(info);
        if (cache.lastMsgTime < info.getLastMsgTime()) {
            cache.lastMsgTime = info.getLastMsgTime();
        }
        // Unread messages count only when the info is not do-not-disturb and showNum is 1. For
        // example, infos with 3 unread (showNum 1) and 5 unread (do-not-disturb) give a cache
        // count of 3.
        cache.unReadCount += (info.isNoDisturbing() || info.getShowNum() != 1 ? 0 : info.getUnReadCount());

        // Infos with showNum other than 1 but with unread messages set a red-point flag instead of
        // adding to the count. Once set, the flag stays 1 until updateFolderState clears it.
        if (info.getShowNum() != 1 && info.getUnReadCount() > 0) {
            cache.redPointStatus = 1;
        }

        // Tags the conversation with its folder. Folder rows from buildFolderInfo are tagged with
        // the cache instead.
        info.setTagObj(cache.folder);
    }

    // 文件夹设置了忽略时，其中的会话也视为忽略
    public boolean isIgnoredItem(ConversationItem item) {
        // Returns false, rather than loading, when the folder list is not loaded yet.
        if (item == null || TextUtils.isEmpty(item.getFolderId()) || folderList == null) {
            return false;
        }
        return isFolderIgnored(item.getFolderId());
    }

    /**
     * Applies only the muting half of applyFolderIgnore, for a single item. It never unmutes, and
     * a folder that is not ignored changes nothing.
     */
    private void handleIgnoredItem(ConversationItem item) {
        if (item == null || TextUtils.isEmpty(item.getFolderId()) || folderList == null) {
            return;
        }
        List<String> publicIds = new ArrayList<>();
        for (ConversationFolder folder : folderList) {
            if (!TextUtils.equals(item.getFolderId(), folder.getId())) {
                continue;
            }
            if (folder.getIgnored() == 1) {//处理忽略消息
                if (item.getType() == 1001) {
                    PushGroupStore.muteChat(context, item.getId());
                } else if (item.getType() == 1002) {
                    PushGroupStore.muteGroup(context, item.getId());
                    publicIds.add(item.getId());
                }
            }
            // Folder ids are matched once: the first folder with the item's folder id decides, and
            // the loop stops there.
            break;
        }
        if (!publicIds.isEmpty()) {
            // The collected group ids go to GroupPushEnableTask on a new thread.
            new Thread(new GroupPushEnableTask(this, publicIds)).start();
        }
    }

    // 在系统目录
    public boolean isInSystemFolderInfo(ConversationInfo conversationInfo) {
        int itemType = ConversationItem.getTypeFromConversionType(conversationInfo.getType());
        if (itemType <= 0) {
            return false;
        }
        return isInSystemFolder(conversationInfo.getId(), itemType);
    }

    /**
     * The first item with the target id and a pseudo-folder id decides the result: true for
     * SYSTEM_MSG_FOLDER, false for ROOT_SYSTEM_MSG.
     */
    private boolean isInSystemFolder(String targetId, int itemType) {
        if (TextUtils.isEmpty(targetId) || itemList == null) {
            return false;
        }
        for (int i = 0; i < itemList.size(); i++) {
            ConversationItem item = itemList.get(i);
            if ((SYSTEM_MSG_FOLDER_ID.equals(item.getFolderId()) || ROOT_MSG_FOLDER_ID.equals(item.getFolderId())) && targetId.equals(item.getId())
                    && (itemType == item.getType() || item.getType() < 999)) {
                if (SYSTEM_MSG_FOLDER_ID.equals(item.getFolderId())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    // 判断信息是否设置了忽略
    public boolean isItemFolderIgnored(String targetId, int itemType) {
        // Returns false when no folder is recorded for the item, because isFolderIgnored rejects
        // an empty id.
        String folderId = findItemFolderId(targetId, itemType);
        return isFolderIgnored(folderId);
    }

    public boolean isFolderIgnored(String folderId) {//判断目录是否忽略
        if (TextUtils.isEmpty(folderId) || folderList == null) {
            return false;
        }
        // The first folder with the id decides; only an ignored value of 1 counts as ignored.
        for (ConversationFolder f : folderList) {
            if (TextUtils.equals(folderId, f.getId())) {
                return f.getIgnored() == 1;
            }
        }
        return false;
    }

    /**
     * A local change only; no server request is made. An unknown id and type pair gets a new item,
     * which is appended to the shared itemList.
     */
    public void setItemFolder(String targetId, int itemType, boolean isIgnored) {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        loadIfNeeded();
        ConversationItem item = null;
        for (int i = 0; i < itemList.size(); i++) {
            ConversationItem itemTemp = itemList.get(i);
            if (targetId.equals(itemTemp.getId()) && itemType == itemTemp.getType()) {
                item = itemTemp;
                break;
            }
        }
        if (item == null) {
            item = new ConversationItem();
            item.setId(targetId);
            item.setType(itemType);
            itemList.add(item);
        }
        // The ignored flag picks SYSTEM_MSG_FOLDER, otherwise ROOT_SYSTEM_MSG.
        if (isIgnored) {
            item.setFolderId(SYSTEM_MSG_FOLDER_ID);
        } else {
            item.setFolderId(ROOT_MSG_FOLDER_ID);
        }
        // The item is stamped with the current time and then persisted, so the store matches the
        // in-memory item.
        item.setUpdateTime(System.currentTimeMillis());
        itemStore.saveOrUpdate(item);
    }

    public void moveInfoToSystemFolder(ConversationInfo conversationInfo) {
        int type = ConversationItem.getTypeFromConversionType(conversationInfo.getType());
        moveToSystemFolder(conversationInfo.getId(), type);
    }

    /**
     * Here "ignored" means filed under the system pseudo-folder.
     */
    public void moveToSystemFolder(String id, int type) {
        setItemFolder(id, type, true);
    }

    public void moveInfoToRootFolder(ConversationInfo conversationInfo) {
        int type = ConversationItem.getTypeFromConversionType(conversationInfo.getType());
        moveToRootFolder(conversationInfo.getId(), type);
    }

    public void moveToRootFolder(String id, int type) {
        setItemFolder(id, type, false);
    }

    private ConversationInfo buildInfo(FolderCache folderCache) {
        // Passing checked as true means only caches of level-one folders produce a row.
        return this.buildFolderInfo(folderCache, true);
    }

    private ConversationInfo buildFolderInfo(FolderCache folderCache, boolean checked) {
        if (folderCache == null) {
            return null;
        }
        if (checked && !folderCache.folder.isLevel1()) {
            return null;
        }
        long lastMsgTiem = folderCache.lastMsgTime;
        int unReadCount = folderCache.unReadCount;
        // Folds each sub-folder cache in recursively, with checked set to false, so deeper levels
        // are not rejected. Each sub-row is appended to this cache's conversionInfoList. The row
        // time is the maximum and the unread count the sum: time 100 and 2 unread plus a
        // sub-folder at time 250 with 3 unread give 250 and 5.
        if (folderCache.subFolderList != null && !folderCache.subFolderList.isEmpty()) {
            Iterator<String> iterator = folderCache.subFolderList.iterator();
            while (iterator.hasNext()) {
                String folderId = iterator.next();
                FolderCache cache = findCacheById(folderId);
                if (cache != null) {
                    ConversationInfo subInfo = this.buildFolderInfo(cache, false);
                    if (subInfo != null) {
                        folderCache.conversionInfoList.add(subInfo);
                        lastMsgTiem = Math.max(lastMsgTiem, subInfo.getLastMsgTime());
                        unReadCount += subInfo.getUnReadCount();
                    }
                }
            }
        }

        // Clearing the sub-folder list means a second build of the same cache does not append the
        // sub-folder rows again.
        folderCache.subFolderList = null;
        ConversationInfo retInfo = new ConversationInfo();
        retInfo.setId(folderCache.folder.getId()); //为文件夹，传folderId
        retInfo.setImageResourse(R.drawable.ic_folder_private);
        // Type 21 marks a folder row. updateFolderState recurses into infos of this type.
        retInfo.setType(21);
        retInfo.setTitle(folderCache.folder.getName());
        retInfo.setLastMsgTime(lastMsgTiem);
        retInfo.setUnReadCount(unReadCount);
        retInfo.setTagObj(folderCache);
        retInfo.setNoDisturbing(folderCache.folder.getIgnored() == 1);
        return retInfo;
    }

    /**
     * 根据缓存中会话的情况生成对应的ConversationInfo列表
     * 此方法仅处理一级目录下的可见会话
     * 二级目录下的会话不在这里处理
     */
    public List<ConversationInfo> buildConversationInfos() {
        // Rows follow the order of folderCaches, which is folderList order at the last
        // rebuildCaches. A cache with no infos still yields a row.
        List<ConversationInfo> resultList = new ArrayList<>();
        for (int i = 0; i < folderCaches.size(); i++) {
            FolderCache cache = folderCaches.get(i);
            ConversationInfo info = buildInfo(cache);
            if (info != null) {
                resultList.add(info);
            }
        }
        return resultList;
    }

    public ConversationInfo buildSystemInfo(List<ConversationInfo> conversationInfos, boolean delete) {
        if (conversationInfos == null || conversationInfos.isEmpty()) {
            return null;
        }

        // A fresh cache around the synthetic system folder, so the row's id is SYSTEM_MSG_FOLDER.
        FolderCache cache = new FolderCache();
        cache.folder = systemMsgFolder;
        cache.conversionInfoList = new ArrayList<>();
        for (int i = 0; i < conversationInfos.size(); i++) {
            ConversationInfo info = conversationInfos.get(i);
            if (isInSystemFolderInfo(info)) {
                addInfoToCache(cache, info);
                // With delete set, matching infos are removed from the caller's list. The i--
                // keeps the next element from being skipped after the shift.
                if (delete) {
                    conversationInfos.remove(i);
                    i--;
                }
            }
        }
        // Returns null when no conversation belongs in the system folder, so no empty system row
        // is made.
        if (cache.conversionInfoList.isEmpty()) {
            return null;
        }

        return buildInfo(cache);
    }

    private FolderCache findCacheById(String id) {
        // Returns the first cache whose folder id matches, or null for an empty id. Each non-null
        // cache must have a folder.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        if (folderCaches != null) {
            FolderCache folderCache = null;
            for (int i = 0; i < folderCaches.size(); i++) {
                FolderCache fc = folderCaches.get(i);
                if (fc != null) {
                    if (id.equals(fc.folder.getId())) {
                        folderCache = fc;
                        break;
                    }
                }
            }
            return folderCache;
        }
        return null;

    }

    /**
     * Marks every conversation of the folder (and of its sub-folders) as read and clears the
     * folder's unread count; the callback gets the folder id.
     */
    public void updateFolderState(String folderId, TaskCallback callback) {
        FolderCache cache = findCacheById(folderId);
        if (cache != null) {
            if (cache.conversionInfoList != null) {
                for (ConversationInfo info : cache.conversionInfoList) {
                    if (info.getType() == 21) {
                        // Sub-folder rows are cleared recursively with a null callback, so only
                        // the outer call reports back.
                        updateFolderState(info.getId(), null);
                    } else if (info.getType() == 1 || info.getType() == 2 || info.getType() == 11) {
                        // Only conversation types 1, 2 and 11 are passed to ChatManager. Every
                        // info's own unread count is zeroed whatever its type.
                        app.chat.group.ChatManager.updateConversationState(context, info.getId());
                    }
                    info.setUnReadCount(0);
                }
            }
            cache.unReadCount = 0;
            cache.redPointStatus = 0;
        }
        // The callback runs even when no cache exists for the id.
        if (callback != null) {
            callback.onPostExecute(folderId);
        }
    }

    /**
     * Deletes the folder from the store and the list; its conversations go back to the top level.
     * The callback gets the folder.
     */
    public void deleteFolder(ConversationFolder folder, TaskCallback callback) {
        if (folder == null) {
            return;
        }
        loadIfNeeded();
        folderStore.deleteById(folder.getId());
        // Removes every entry with this id. Walking backwards keeps removals from shifting
        // unvisited entries.
        for (int i = folderList.size() - 1; i >= 0; i--) {
            if (folder.getId().equals(folderList.get(i).getId())) {
                folderList.remove(i);
            }
        }
        // Items are moved to "0" only in the in-memory list. Sub-folders of the deleted folder
        // stay in folderList.
        for (int i = 0; i < itemList.size(); i++) {
            ConversationItem item = itemList.get(i);
            if (folder.getId().equals(item.getFolderId())) {
                item.setFolderId("0");
            }
        }
        // Rebuilding empties every cache, so infos must be added again before rows are rebuilt.
        rebuildCaches();
        if (callback != null) {
            callback.onPostExecute(folder);
        }
    }

    public void fetchFolder(String folderId, TaskCallback callback) {
        if (TextUtils.isEmpty(folderId)) {
            return;
        }
        String url = ApiUrls.getFolderUrl(context, folderId);
        // The server answer goes to FolderMoveCallback with the folder id.
        new ApiLoaderTask<>(context, url, ConversationFolder.class, new FolderMoveCallback(this, callback, folderId))
                .executeOnExecutor(executor);
    }

    public void fetchItemFolder(String groupId, TaskCallback callback) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        loadIfNeeded();
        // Handles only group items (1002). Nothing happens, and the callback is not called, when
        // the group has no recorded folder.
        String folderId = findItemFolderId(groupId, 1002);
        if (TextUtils.isEmpty(folderId)) {
            return;
        }
        String url = ApiUrls.getRemoveFromFolderUrl(folderId, groupId, 1002);
        new ApiLoaderTask<>(context, url, ConversationFolder.class, new SubscriptionRemoveCallback(this, callback,
                groupId)).executeOnExecutor(executor);
    }

    public void fetchFolderOfItemType(String targetId, int type, TaskCallback callback) {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        loadIfNeeded();
        // The general form of fetchItemFolder, for any item type. The result goes to
        // FolderRemoveCallback.
        String folderId = findItemFolderId(targetId, type);
        if (TextUtils.isEmpty(folderId)) {
            return;
        }
        String url = ApiUrls.getRemoveFromFolderUrl(folderId, targetId, type);
        new ApiLoaderTask<>(context, url, ConversationFolder.class, new FolderRemoveCallback(this, callback, targetId,
                type)).executeOnExecutor(executor);
    }

    // --------------------------------------------------会话列表功能相关

    public boolean isFolderNameAvailable(String parentId, String folderName) { // 返回true表示该名称在目标目录下已被占用
        // An empty name and the localized system folder name both count as taken.
        if (TextUtils.isEmpty(folderName)) {
            return true;
        }
        // 查看是否存在同名情况
        loadIfNeeded();
        String systemMsg = context.getString(R.string.system_msg);
        if (folderName.equals(systemMsg)) {
            return true;
        }
        boolean available = false;
        for (int i = 0; i < folderList.size(); i++) {
            ConversationFolder f = folderList.get(i);
            if (folderName.equals(f.getName())) {
                // A sub-folder name clashes only under the same parent id. A level-one name
                // clashes only when the parent is empty or "0". For example, a level-one "Work"
                // does not block "Work" under parent "12".
                if (!f.isLevel1()) {
                    if (TextUtils.equals(parentId, f.getPid())) {
                        return true;
                    }
                } else {
                    if (TextUtils.isEmpty(parentId) || "0".equals(parentId)) {
                        return true;
                    }
                }

            }
        }
        return available;
    }

    /**
     * Mutable aggregate behind one folder row: its folder, the infos placed in it, sub-folder ids,
     * latest message time, unread count and red-point flag. It is parcelled through
     * FolderCacheCreator.
     */
    public static class FolderCache implements Parcelable {
        public static final Parcelable.Creator<FolderCache> CREATOR = new FolderCacheCreator();
        public ConversationFolder folder;
        public ArrayList<ConversationInfo> conversionInfoList;
        public ArrayList<String> subFolderList;
        public long lastMsgTime;
        public int unReadCount;
        public int redPointStatus;

        public FolderCache() {}

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The write order must match the read order in FolderCache(Parcel); changing one
            // without the other corrupts every field after the change.
            parcel.writeParcelable(folder, flags);
            parcel.writeTypedList(conversionInfoList);
            parcel.writeStringList(subFolderList);
            parcel.writeLong(lastMsgTime);
            parcel.writeInt(unReadCount);
            parcel.writeInt(redPointStatus);
        }

        public FolderCache(Parcel parcel) {
            folder = parcel.readParcelable(ConversationFolder.class.getClassLoader());
            conversionInfoList = parcel.createTypedArrayList(ConversationInfo.CREATOR);
            subFolderList = parcel.createStringArrayList();
            lastMsgTime = parcel.readLong();
            unReadCount = parcel.readInt();
            redPointStatus = parcel.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
