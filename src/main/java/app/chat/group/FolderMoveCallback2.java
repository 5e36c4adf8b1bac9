/*
 * Applies a successful move of conversations into a folder to the shared
 * ConversationFolderManager.itemList and its item store. A conversation is matched on both id and
 * type. Matched items get the new folder and update time, and a new item is created for each id
 * with no match. Each changed or new item is saved and passed to handleItemStatic. The caller's
 * conversationIds list is consumed along the way, so it must be mutable and should not be reused
 * afterwards.
 */
package app.chat.group;

import android.text.TextUtils;

import com.elnoren.mobile.chat.bean.ConversationItem;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.fanzhou.to.TData;

import java.util.Iterator;
import java.util.List;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

public class FolderMoveCallback2 extends BaseAsyncTask {

    public final ConversationFolderManager folderManager;
    public final TaskCallback callback;
    public final List conversationIds;
    public final int type;
    public final String folderId;

    public FolderMoveCallback2(ConversationFolderManager folderManager, TaskCallback callback,
                               List conversationIds, int type, String folderId) {
        this.folderManager = folderManager;
        this.callback = callback;
        this.conversationIds = conversationIds;
        this.type = type;
        this.folderId = folderId;
    }

    @Override
    public void onPostExecute(Object result) {
        TData<String> data = (TData<String>) result;
        if (data.getResult() == 1) {
            // If no item list is loaded, this returns before the callback, so the caller hears
            // nothing in that case.
            if (ConversationFolderManager.itemList == null) {
                return;
            }

            for (int i = 0; i < ConversationFolderManager.itemList.size(); i++) {
                ConversationItem item = ConversationFolderManager.itemList.get(i);
                // The ids are scanned from the end because a matched id is removed from the list
                // inside the loop; scanning backward keeps the remaining indexes valid.
                for (int j = conversationIds.size() - 1; j >= 0; j--) {
                    String conversationId = (String) conversationIds.get(j);
                    // Both id and type must match; the same id with a different type counts as a
                    // different conversation.
                    if (TextUtils.equals(conversationId, item.getId()) && type == item.getType()) {
                        item.setFolderId(folderId);
                        item.setType(type);
                        item.setUpdateTime(System.currentTimeMillis());
                        ConversationFolderManager.getItemStore(folderManager).saveOrUpdate(item);
                        // Removing the matched id leaves only the unmatched ids in the list; the
                        // loop below uses those to create new items.
                        conversationIds.remove(j);
                        ConversationFolderManager.handleItemStatic(folderManager, item);
                        // Each stored item takes at most one id, so a duplicate id in the input is
                        // left for a second matching item or ends up as a new item.
                        break;
                    }
                }
            }

            // Example: for ids [a, b, c] and an item list holding only b, b is updated in place
            // and new items are added for a and c.
            Iterator conItr = conversationIds.iterator();
            while (conItr.hasNext()) {
                String conversationId = (String) conItr.next();
                ConversationItem item = new ConversationItem();
                item.setId(conversationId);
                item.setFolderId(folderId);
                item.setType(type);
                item.setUpdateTime(System.currentTimeMillis());

                ConversationFolderManager.itemList.add(item);
                ConversationFolderManager.getItemStore(folderManager).saveOrUpdate(item);
                ConversationFolderManager.handleItemStatic(folderManager, item);
            }
        }

        // The callback receives the raw result on success and on failure alike, except after the
        // early return above.
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }
}
