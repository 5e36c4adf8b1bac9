/*
 * Async-task listener for a folder request that passes start and finish on to an optional
 * TaskCallback. A successful TData carrying a ConversationFolder refreshes the static
 * ConversationFolderManager.folderList and the folder store before the callback runs, so callback
 * code reads the updated cache.
 */
package app.chat.group;

import android.text.TextUtils;

import com.elnoren.mobile.chat.bean.ConversationFolder;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.fanzhou.to.TData;

import java.util.List;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

/**
 * On success, puts the folder fetched from the server in place of the cached one with its id (or
 * adds it) and stores it; the callback sees every result.
 */
public class FolderMoveCallback extends BaseAsyncTask {

    public final ConversationFolderManager folderManager;
    public final TaskCallback callback;
    public final String folderId;

    public FolderMoveCallback(ConversationFolderManager folderManager, TaskCallback callback, String folderId) {
        this.folderManager = folderManager;
        this.callback = callback;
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
        // Success needs result 1 and a ConversationFolder payload. instanceof also rejects a null
        // payload.
        if (data != null && data.getResult() == 1 && data.getData() instanceof ConversationFolder) {
            ConversationFolder folder = (ConversationFolder) data.getData();
            List<ConversationFolder> folders = ConversationFolderManager.folderList;
            if (folders != null) {
                boolean replaced = false;
                for (int i = 0; i < folders.size(); i++) {
                    // Matching uses the folderId given to the constructor, not the returned
                    // folder's id, so the returned folder takes that slot even if its own id
                    // differs.
                    if (TextUtils.equals(folders.get(i).getId(), folderId)) {
                        folders.set(i, folder);
                        replaced = true;
                        break;
                    }
                }
                // Only the first match is replaced. With no match, the folder is appended.
                if (!replaced) {
                    folders.add(folder);
                }
            }
            // Saved even when folderList is null, unlike the in-memory update.
            ConversationFolderManager.getFolderStore(folderManager).saveOrUpdate(folder);
        }
        if (callback != null) {
            callback.onPostExecute(result);
        }
    }
}
