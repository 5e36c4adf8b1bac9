/*
 * Stops the settings activity's receiver and then calls onReceiverClosed, even when stop throws,
 * so the activity is told the receiver is gone in either case.
 */
package projector.connection;

import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;

public class ServiceStopTask implements Runnable{
	public final ProjectorSettingsActivityForPPT activity;
	public ServiceStopTask(ProjectorSettingsActivityForPPT activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		try{
			ProjectorSettingsActivityForPPT.getReceiver(activity).stop();
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			ProjectorSettingsActivityForPPT.onReceiverClosed(activity);
		}
	}

}
