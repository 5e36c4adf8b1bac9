/*
 * Observes a folder request made from the batch edit screen. Loading updates are skipped. Once the
 * request ends, successfully or not, the activity leaves its request state and hides its loading
 * view. On success with server status 1, it clears the selection, refreshes the selection views,
 * marks the activity changed, reloads folders and announces the current folder through
 * TopicFolderManager. The server message is then shown as a toast.
 */
package app.group.topic.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;
import com.fanzhou.loader.Result;

public class BatchFolderLoadObserver implements Observer<Resource2<Result>> {

    public final BatchEditTopicFolderActivity activity;

    public BatchFolderLoadObserver(BatchEditTopicFolderActivity activity) {
        this.activity = activity;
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
            // Only status 1 changes state; any other status still shows the server's message
            // below.
            if (result.getStatus() == 1) {
                BatchEditTopicFolderActivity.getSelectedFolders(activity).clear();
                BatchEditTopicFolderActivity.updateSelectionViews(activity);
                BatchEditTopicFolderActivity.setChanged(activity, true);
                activity.reloadFolders();
                // Runs after the reload, so listeners registered with TopicFolderManager react to
                // the current folder's new contents.
                TopicFolderManager.getInstance().notifyFolderSelected(BatchEditTopicFolderActivity.getCurrentFolder(activity));
            }
            ToastUtils2.show(activity, result.getMessage());
        } else {
            BatchEditTopicFolderActivity.onRequestFinished(activity);
            BatchEditTopicFolderActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
