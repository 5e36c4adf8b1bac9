package app.chat.group2;

import android.view.View;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.ui.GroupNameEditActivity;

/* 修改群名称请求 */
public class GroupNameSaveTask extends BaseAsyncTask {

    public final GroupNameEditActivity activity;

    public GroupNameSaveTask(final GroupNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        GroupNameEditActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        GroupNameEditActivity.getLoadingView(activity).setVisibility(View.GONE);
        if (result instanceof Integer && (Integer) result == 1) {
            activity.finish();
        }
    }
}
