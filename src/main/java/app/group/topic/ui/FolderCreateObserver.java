/*
 * Observes a folder request from the batch edit screen and carries a second folder given at
 * construction. Loading updates are skipped. Once the request finishes, the activity leaves its
 * request state and hides its loading view, whether or not the request succeeded. On success with
 * server status 1, it clears the selection, refreshes the selection views, marks the activity
 * changed, reloads folders, and notifies TopicFolderManager of both the current folder and the
 * stored folder. On success, the server message is shown whatever the status.
 */
package app.group.topic.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;
import com.fanzhou.loader.Result;

public class FolderCreateObserver implements Observer<Resource2<Result>> {

    public final BatchEditTopicFolderActivity activity;
    /**
     * Folder announced to folder listeners after a successful request, in addition to the
     * activity's current folder.
     */
    public final TopicFolder folder;


    public FolderCreateObserver(BatchEditTopicFolderActivity activity, TopicFolder folder) {
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
            return;
        }
        if (resource.isSuccess()) {
            BatchEditTopicFolderActivity.onRequestFinished(activity);
            BatchEditTopicFolderActivity.getLoadingView(activity).setVisibility(View.GONE);

            Result result = resource.data;
            if (result.getStatus() == 1) {
                BatchEditTopicFolderActivity.getSelectedFolders(activity).clear();
                BatchEditTopicFolderActivity.updateSelectionViews(activity);
                BatchEditTopicFolderActivity.setChanged(activity, true);
                activity.reloadFolders();
                TopicFolderManager.getInstance().notifyFolderSelected(BatchEditTopicFolderActivity.getCurrentFolder(activity));
                // This second notification lets listeners showing the stored folder refresh too;
                // if it is the current folder, listeners are notified twice.
                TopicFolderManager.getInstance().notifyFolderSelected(folder);
            }
            ToastUtils2.show(activity, result.getMessage());
        } else {
            BatchEditTopicFolderActivity.onRequestFinished(activity);
            BatchEditTopicFolderActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
