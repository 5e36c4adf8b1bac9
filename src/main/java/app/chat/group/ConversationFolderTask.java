/*
 * An AsyncTask that writes the folders and the given conversation items to
 * ConversationFolderManager's stores in doInBackground. It then publishes the stored items through
 * the static itemList in onPostExecute, which runs on the main thread.
 */
package app.chat.group;

import android.os.AsyncTask;

import com.elnoren.mobile.chat.bean.ConversationItem;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the folders loaded from the server in place of the old ones and saves the conversations
 * filed in them, off the main thread; the cached item list is then read back from the store.
 */
public class ConversationFolderTask extends AsyncTask<Void, Void, List<ConversationItem>> {

    public final ConversationFolderManager manager;
    public final List<ConversationItem> items;

    public ConversationFolderTask(ConversationFolderManager manager, List<ConversationItem> items) {
        this.manager = manager;
        this.items = items;
    }

    @Override
    public List<ConversationItem> doInBackground(Void... voids) {
        // When folderList is null, the stored folders are left as they are. A copy is handed over,
        // so later changes to folderList do not affect the replaceAll call.
        if (ConversationFolderManager.folderList != null) {
            ConversationFolderManager.getFolderStore(manager).replaceAll(new ArrayList<>(ConversationFolderManager.folderList));
        }
        for (ConversationItem item : items) {
            // Saved one item at a time with saveOrUpdate, so items already stored are updated
            // rather than added again.
            ConversationFolderManager.getItemStore(manager).saveOrUpdate(item);
        }
        return ConversationFolderManager.getItemStore(manager).getAll();
    }

    @Override
    public void onPostExecute(List<ConversationItem> savedItems) {
        ConversationFolderManager.itemList = savedItems;
    }
}
