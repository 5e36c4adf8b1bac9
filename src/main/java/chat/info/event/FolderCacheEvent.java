/*
 * Event holding the conversation folder caches of one list load, built by repeated addFolder
 * calls. Listeners look a folder up by id with getFolderCache.
 */
package chat.info.event;

import com.elnoren.mobile.chat.manager.ConversationFolderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation folders shown in the last load of the conversation list, posted sticky so
 * that a screen opened later gets the latest set.
 */
public class FolderCacheEvent {
    public List<ConversationFolderManager.FolderCache> folders = new ArrayList<>();

    public void addFolder(ConversationFolderManager.FolderCache folder) {
        folders.add(folder);
    }

    public List<ConversationFolderManager.FolderCache> getFolders() {
        // Returns the live list, not a copy, so changes made by a caller are seen by every holder
        // of the event.
        return folders;
    }

    /**
     * The cache of the folder with the id, or null when that folder was not in the list.
     */
    public ConversationFolderManager.FolderCache getFolderCache(String folderId) {
        for (ConversationFolderManager.FolderCache cache : folders) {
            // Null entries, entries without a folder and a null id never match. When two entries
            // share an id, the first one wins.
            if (cache != null && cache.folder != null && folderId != null && folderId.equals(cache.folder.getId())) {
                return cache;
            }
        }
        return null;
    }
}
