/*
 * Background thread that stores the latest image from the activity's loader in recentImage, then
 * posts a CameraThumbnailUpdater to the activity's handler so the follow-up runs on that handler's
 * thread.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class LoadTopicThread extends Thread {
    public final CreateTopicActivity activity;

    public LoadTopicThread(CreateTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recentImage = CreateTopicActivity.getLoader(activity).getLatestImage();
        CreateTopicActivity.getHandler(activity).post(new CameraThumbnailUpdater(this));
    }
}
