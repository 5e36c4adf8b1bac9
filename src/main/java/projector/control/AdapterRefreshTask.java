/*
 * Tells the settings activity's list adapter that its data changed, so the list redraws; as a
 * Runnable it can be posted to the UI thread.
 */
package projector.control;

import com.elnoren.mobile.projector.classscreenprojector.ProjectorSettingActivity;

/**
 * 刷新列表任务
 */
public class AdapterRefreshTask implements Runnable {

    private final ProjectorSettingActivity activity;

    public AdapterRefreshTask (ProjectorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run () {
        ProjectorSettingActivity.getAdapter(activity).notifyDataSetChanged();
    }

}
