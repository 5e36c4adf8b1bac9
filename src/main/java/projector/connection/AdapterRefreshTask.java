/*
 * Runnable that tells the settings activity's list adapter that its data changed, so the shown
 * device list is redrawn when the task runs.
 */
package projector.connection;

import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;

public class AdapterRefreshTask implements Runnable{
	public final ProjectorSettingsActivityForPPT activity;
	public AdapterRefreshTask(ProjectorSettingsActivityForPPT activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		ProjectorSettingsActivityForPPT.getAdapter(activity).notifyDataSetChanged();
	}
}
