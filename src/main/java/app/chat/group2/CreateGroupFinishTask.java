/*
 * Once its background task completes, hides the activity's progress view and closes the
 * group-creation screen; the task result is not used.
 */
package app.chat.group2;

import android.view.View;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.ui.CreateChatGroupActivity;

public class CreateGroupFinishTask extends BaseAsyncTask {
    private final CreateChatGroupActivity activity;

    public CreateGroupFinishTask(CreateChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object o) {
        CreateChatGroupActivity.getProgressView(activity).setVisibility(View.GONE);
        activity.finish();
    }
}
