/*
 * Deletes the subscription item with the given id from ConversationFolderManager.itemList and its
 * item store once the server confirms the removal. Subscription items are matched by the fixed
 * type 1002.
 */
package app.chat.group;

import com.elnoren.mobile.chat.bean.ConversationItem;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.fanzhou.to.TData;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

public class SubscriptionRemoveCallback extends BaseAsyncTask {

    public final ConversationFolderManager folderManager;
    public final TaskCallback callback;
    public final String conversationId;

    public SubscriptionRemoveCallback(ConversationFolderManager folderManager, TaskCallback callback, String conversationId) {
        this.folderManager = folderManager;
        this.callback = callback;
        this.conversationId = conversationId;
    }

    @Override
    public void onPostExecute(Object result) {
        TData<String> data = (TData<String>) result;
        // Unlike FolderRemoveCallback, the callback gets a result only when a matching item was
        // removed; a failed reply, a missing list or no match leaves it waiting after
        // onPreExecute.
        if (data.getResult() == 1) {
            if (ConversationFolderManager.itemList == null) {
                return;
            }

            for (int i = 0; i < ConversationFolderManager.itemList.size(); i++) {
                ConversationItem item = ConversationFolderManager.itemList.get(i);
                // Only the first item matching the id with type 1002 is deleted; the method
                // returns at once, so remove(i) does not disturb the loop.
                if (conversationId.equals(item.getId()) && 1002 == item.getType()) {
                    ConversationFolderManager.getItemStore(folderManager).deleteItem(conversationId, 1002);
                    ConversationFolderManager.itemList.remove(i);
                    if (callback != null) {
                        callback.onPostExecute(result);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }
}
