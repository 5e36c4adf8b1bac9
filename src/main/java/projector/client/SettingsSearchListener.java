/*
 * Hands each message from the UDP receiver to a new DeviceMessageTask of the settings screen and
 * starts it, one task per message.
 */
package projector.client;

import com.elnoren.mobile.projector.ProjectorSettingsActivity;

public class SettingsSearchListener implements UdpReceiver.MessageListener {
    public final ProjectorSettingsActivity activity;

    public SettingsSearchListener(ProjectorSettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        activity.new DeviceMessageTask(message).start();
    }
}
