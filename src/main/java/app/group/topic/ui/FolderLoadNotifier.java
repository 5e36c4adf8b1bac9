/*
 * Runnable the manager posts to its handler to hand a parsed folder-tree result to the list
 * callback on the handler's thread.
 */
package app.group.topic.ui;

import com.elnoren.mobile.group.TopicFolder;
import com.fanzhou.loader.Result;

public class FolderLoadNotifier implements Runnable {
    public final TopicFolderManager manager;
    public final Result result;

    public FolderLoadNotifier(TopicFolderManager manager, Result result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {
        // Status 1 carries the linked root as data; otherwise an empty root and the error message
        // are sent.
        if (result.getStatus() == 1) {
            TopicFolder folder = (TopicFolder) result.getData();
            TopicFolderManager.getListCallback(manager).onFolderListLoaded(folder);
        } else {
            TopicFolderManager.getListCallback(manager).onFolderListFailed(manager.createRootFolder(), result.getMessage());
        }
    }
}
