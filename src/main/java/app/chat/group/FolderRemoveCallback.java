/*
 * Deletes one conversation with the given id and type from the shared
 * ConversationFolderManager.itemList and its item store after the server confirms the removal. The
 * optional callback is told when the request starts and when it ends.
 */
package app.chat.group;

import com.elnoren.mobile.chat.bean.ConversationItem;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.fanzhou.to.TData;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

public class FolderRemoveCallback extends BaseAsyncTask {

    public final ConversationFolderManager folderManager;
    public final TaskCallback callback;
    public final String conversationId;
    public final int type;

    public FolderRemoveCallback(ConversationFolderManager folderManager, TaskCallback callback, String conversationId, int type) {
        this.folderManager = folderManager;
        this.callback = callback;
        this.conversationId = conversationId;
        this.type = type;
    }

    @Override
    public void onPostExecute(Object result) {
        TData<String> data = (TData<String>) result;
        if (data.getResult() == 1) {
            // If no item list is loaded, this returns without calling the callback.
            if (ConversationFolderManager.itemList == null) {
                return;
            }

            for (int i = 0; i < ConversationFolderManager.itemList.size(); i++) {
                ConversationItem item = ConversationFolderManager.itemList.get(i);
                // Only the first item matching both id and type is deleted, from the store first
                // and then from the in-memory list.
                if (conversationId.equals(item.getId()) && type == item.getType()) {
                    ConversationFolderManager.getItemStore(folderManager).deleteItem(conversationId, type);
                    // remove(i) is safe inside the forward loop only because the method returns
                    // straight after it.
                    ConversationFolderManager.itemList.remove(i);

                    if (callback != null) {
                        callback.onPostExecute(result);
                    }
                    return;
                }
            }
        }

        // The callback also runs when the reply failed or no matching item was found, so it gets
        // the result on every path except a missing list.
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
