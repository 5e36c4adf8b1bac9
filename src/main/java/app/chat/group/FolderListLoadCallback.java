/*
 * Saves the conversation folder list returned by the server through ConversationFolderManager when
 * the reply reports success.
 */
package app.chat.group;

import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.fanzhou.to.TDataList;

import java.util.ArrayList;
import java.util.List;

import app.common.task.BaseAsyncTask;

public class FolderListLoadCallback extends BaseAsyncTask {
    public final ConversationFolderManager folderManager;

    public FolderListLoadCallback(ConversationFolderManager folderManager) {
        this.folderManager = folderManager;
    }

    @Override
    public void onPostExecute(Object result) {
        TDataList data = (TDataList) result;
        if (data.getResult() == 1) {
            List items = data.getData().getList();
            // A successful reply without a list still saves an empty list rather than passing null
            // on; a failed reply saves nothing.
            if (items == null) {
                items = new ArrayList<>();
            }
            ConversationFolderManager.saveFoldersStatic(folderManager, items);
        }
    }
}
