/*
 * Dialog button handler that reads the folder from the row's tag and asks the fragment's folder
 * manager to delete it; a FolderUpdateCallback is handed along to refresh the list afterwards.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;

/**
 * Confirms the deletion of a conversation folder (a type-21 row): the folder goes, its
 * conversations return to the list.
 */
public class DeleteFolderListener implements DialogInterface.OnClickListener {
    public final ConversationFragment owner;
    public final ConversationInfo info;

    public DeleteFolderListener(ConversationFragment owner, ConversationInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationFolderManager.FolderCache folderCache = (ConversationFolderManager.FolderCache) info.getTagObj();
        // A row without a folder cache, or a cache without a folder, returns here without calling
        // the folder manager.
        if (folderCache == null || folderCache.folder == null) {
            return;
        }
        owner.folderManager.deleteFolder(folderCache.folder, new FolderUpdateCallback(owner));
    }
}
