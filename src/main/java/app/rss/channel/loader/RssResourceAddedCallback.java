/*
 * Folder-move callback that passes the chosen folder id to the activity's addToFolder when a
 * choice is made; only the id is forwarded.
 */
package app.rss.channel.loader;

import app.resource.folder.FolderMoveTask;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

public class RssResourceAddedCallback implements FolderMoveTask.FolderMoveCallback {
    public final RssChannelContentActivity activity;

    public RssResourceAddedCallback(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChosen(long id, Resource resource) {
        RssChannelContentActivity.addToFolder(activity, id);
    }
}
