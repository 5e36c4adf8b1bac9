/*
 * Forwards each UDP message string to the settings activity by starting a new MessageThread for
 * it, so onMessage returns at once and messages are handled on separate threads.
 */
package projector.connection;

import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;

import projector.client.UdpReceiver;

public class SettingsCallbackImpl implements UdpReceiver.MessageListener{
	public final ProjectorSettingsActivityForPPT activity;
	public SettingsCallbackImpl(ProjectorSettingsActivityForPPT activity){
		this.activity = activity;
	}
	@Override
	public void onMessage(String s) {
		activity.new MessageThread(s).start();		
	}
}
