/*
 * Receives the page-receiver client's events and updates the file connection activity. It
 * dismisses the loading dialog on prepare or disconnect, shows the current page on a page change,
 * and ignores ready and stopped events.
 */
package projector.connection;

import android.view.View;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;

public class ClientCallbackImpl implements ProjectorClient2.ClientCallback{
	public final ProjectorConnectionForFileActivity activity;
	public ClientCallbackImpl(ProjectorConnectionForFileActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReady() {
		
	}

	@Override
	public void onPrepared() {
		ProjectorConnectionForFileActivity.getLoadingDialog(activity).dismissDialog();
	}

	@Override
	public void onStopped() {
		
	}

	@Override
	public void onDisconnected() {
		ProjectorConnectionForFileActivity.getLoadingDialog(activity).dismissDialog();
	}

	@Override
	public void onPageChanged() {
		// Shows the page stored in the activity rather than a number carried by the event, then
		// sets state 1 and hides the loading view.
		activity.showPage(ProjectorConnectionForFileActivity.getCurrentPage(activity));
		activity.setState(1);
		ProjectorConnectionForFileActivity.getLoadingView(activity).setVisibility(View.GONE);
	}

}
