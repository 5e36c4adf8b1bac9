/*
 * Async-task listener that passes start and finish on to an optional TaskCallback. When the task's
 * TData reports success, it first edits the shared static ConversationFolderManager.itemList and
 * persists the item through the folder manager's item store. This happens before the callback
 * runs, so callback code already sees the item with its new folder assignment. The manager
 * instance is only used to reach the store and the item handler.
 */
package app.chat.group;

import android.text.TextUtils;

import com.elnoren.mobile.chat.bean.ConversationItem;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.fanzhou.to.TData;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

/**
 * On success, moves one conversation of the given type into folderId, updating its known item or
 * creating one, and applies the folder's mute setting to it; the callback sees every result.
 */
public class FolderItemUpdateCallback extends BaseAsyncTask {

    public final ConversationFolderManager folderManager;
    public final TaskCallback callback;
    public final String itemId;
    public final int type;
    public final String folderId;

    public FolderItemUpdateCallback(ConversationFolderManager folderManager, TaskCallback callback,
                                    String itemId, int type, String folderId) {
        this.folderManager = folderManager;
        this.callback = callback;
        this.itemId = itemId;
        this.type = type;
        this.folderId = folderId;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        TData data = (TData) result;
        // Result 1 counts as success. A null result, any other code, or a null shared list skips
        // the cache work, but the callback still runs.
        if (data != null && data.getResult() == 1 && ConversationFolderManager.itemList != null) {
            ConversationItem found = null;
            for (ConversationItem item : ConversationFolderManager.itemList) {
                // Both id and type must match. TextUtils.equals treats two nulls as equal, so a
                // null itemId matches an item whose id is null.
                if (TextUtils.equals(itemId, item.getId()) && type == item.getType()) {
                    found = item;
                    break;
                }
            }
            if (found == null) {
                found = new ConversationItem();
                found.setId(itemId);
                found.setType(type);
                // The new item joins the shared list before its fields are filled, and the same
                // object is then saved.
                ConversationFolderManager.itemList.add(found);
            }
            found.setFolderId(folderId);
            // The time comes from the local clock when the task finishes.
            found.setUpdateTime(System.currentTimeMillis());
            ConversationFolderManager.getItemStore(folderManager).saveOrUpdate(found);
            // Called after the save, with the same object that now carries folderId.
            ConversationFolderManager.handleItemStatic(folderManager, found);
        }
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
