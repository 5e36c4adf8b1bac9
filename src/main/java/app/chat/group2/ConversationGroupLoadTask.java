/*
 * When a group-loading task finishes with non-null data and the detail activity is not finishing,
 * it asks the activity to refresh its group info, passing false.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;

public class ConversationGroupLoadTask extends BaseAsyncTask {
    public final ConversationGroupDetailActivity activity;

    public ConversationGroupLoadTask(ConversationGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object data) {
        if (ImageLoader.isFinishing(activity)) {
            return;
        }
        if (data != null) {
            activity.refreshGroupInfo(false);
        }
    }
}
