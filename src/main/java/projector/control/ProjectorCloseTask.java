/*
 * Stops the activity's connection and dismisses the loading indicator afterwards.
 */
package projector.control;

import com.elnoren.mobile.projector.classscreenprojector.ProjectorSettingActivity;

public class ProjectorCloseTask implements Runnable {

    private final ProjectorSettingActivity activity;

    public ProjectorCloseTask (ProjectorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run () {
        try {
            ProjectorSettingActivity.getConnection(activity).stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block dismisses the indicator even when stop throws.
            ProjectorSettingActivity.dismissLoading(activity);
        }
    }

}
