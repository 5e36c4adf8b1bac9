/*
 * Discovery listener that starts a new connect thread of the activity for each host reported.
 * Repeated messages for the same host each start their own thread.
 */
package app.misavio.projector;

import projector.client.UdpReceiver;

import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;

public class ScanCallback implements UdpReceiver.MessageListener {

    public final ProjectorSettingsActivity activity;

    public ScanCallback(final ProjectorSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(final String host) {
        activity.new ConnectThread(host).start();
    }
}
