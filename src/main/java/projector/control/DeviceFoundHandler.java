/*
 * For each message from the UdpReceiver, starts a new ConnectThread of the activity with the
 * message text.
 */
package projector.control;

import com.elnoren.mobile.projector.classscreenprojector.ProjectorSettingActivity;

import projector.client.UdpReceiver;

public class DeviceFoundHandler implements UdpReceiver.MessageListener {

    private final ProjectorSettingActivity activity;

    public DeviceFoundHandler (ProjectorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage (String message) {
        // The inner class is created through the activity instance, and every received message
        // starts its own thread.
        activity.new ConnectThread(message).start();
    }

}
