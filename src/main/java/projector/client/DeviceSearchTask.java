/*
 * Runs the settings screen's receiver listen call and always signals the screen that searching has
 * finished, whether listen returns or throws.
 */
package projector.client;

import com.elnoren.mobile.projector.ProjectorSettingsActivity;

public class DeviceSearchTask implements Runnable {
    public final ProjectorSettingsActivity activity;

    public DeviceSearchTask(ProjectorSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ProjectorSettingsActivity.getReceiver(activity).listen();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ProjectorSettingsActivity.onSearchFinished(activity);
        }
    }
}
