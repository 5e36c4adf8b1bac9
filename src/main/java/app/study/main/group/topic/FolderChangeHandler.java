/*
 * Reloads the owner's topic list after a folder is selected or moved elsewhere, unless the owner
 * is finishing.
 */
package app.study.main.group.topic;

import app.group.topic.ui.TopicFolderManager;
import com.elnoren.mobile.group.TopicFolder;

/**
 * A folder of the group was changed or moved on another screen: the list loads again so its
 * folder rows are current.
 */
public class FolderChangeHandler implements TopicFolderManager.FolderListener {

    public final TopicListFragment2 owner;

    public FolderChangeHandler(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFolderSelected(TopicFolder target) {
        if (!owner.isFinishing()) {
            // Both events trigger the same full refresh; the folders passed in are not read.
            TopicListFragment2.callRefresh(owner);
        }
    }

    @Override
    public void onFolderMoved(TopicFolder orig, TopicFolder dest, TopicFolder picked) {
        if (!owner.isFinishing()) {
            TopicListFragment2.callRefresh(owner);
        }
    }
}
