/*
 * Runnable the manager posts after an add-topic-to-folder request finishes, reporting the outcome
 * to the operation callback on the handler's thread.
 */
package app.group.topic.ui;

import com.elnoren.mobile.group.TopicFolder;
import com.fanzhou.loader.Result;

public class FolderOperationNotifier implements Runnable {
    public final TopicFolderManager manager;
    public final Result result;
    public final TopicFolder folder;

    public FolderOperationNotifier(TopicFolderManager manager, Result result, TopicFolder folder) {
        this.manager = manager;
        this.result = result;
        this.folder = folder;
    }

    @Override
    public void run() {
        // Status 1 means success and passes the held folder with the server message; any other
        // status sends only the message.
        if (result.getStatus() == 1) {
            TopicFolderManager.getLoadCallback(manager).onFolderOperationDone(folder, result.getMessage());
        } else {
            TopicFolderManager.getLoadCallback(manager).onFolderOperationError(result.getMessage());
        }
    }
}
