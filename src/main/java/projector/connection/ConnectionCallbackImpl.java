/*
 * Handles connection and upload events for the file projection activity. On connect it sends the
 * file with command 4 and sets connection state 0, and a successful upload then starts projection.
 * A failed connect or a rejected file shows a dialog whose OK button closes the activity. A
 * disconnect saves the current page under "pageNum" and closes the client.
 */
package projector.connection;

import android.os.Handler;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;
import com.fanzhou.R;

import app.mobile.main.prefs.PreferenceStore;
import app.common.dialog.CustomDialog;

public class ConnectionCallbackImpl implements ProjectorClient.ProjectorClientListener{
	public final ProjectorConnectionForFileActivity activity;
	public ConnectionCallbackImpl(ProjectorConnectionForFileActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDisconnected() {
		// The current page is saved before the client closes, so the page number is kept after the
		// disconnect.
		PreferenceStore.putString(activity, "pageNum", ProjectorConnectionForFileActivity.getCurrentPage(activity) + "");
		ProjectorConnectionForFileActivity.getProjectorClient(activity).close();
	}
	@Override
	public void onFileRejected() {
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setMessageText("亲，解析失败！！！");
		dialog.setOkButton(activity.getString(R.string.comment_ok), new FinishOnClickListener(this)).show();
	}
	@Override
	public void onUploadFailed() {
		Handler handler = new Handler();
		// The Handler is created here, so the toast runs on the looper of the thread that calls
		// onUploadFailed.
		handler.post(new ShowConnectFailToast(this));
	}
	@Override
	public void onUploadSucceeded() {
		// Projection starts only after the upload succeeds, and onFileUploaded then lets the
		// activity react.
		ProjectorConnectionForFileActivity.getProjectorClient(activity).startProjection();
		ProjectorConnectionForFileActivity.onFileUploaded(activity);
	}
	@Override
	public void onUploadFinished(int size) {
		ProjectorConnectionForFileActivity.setFileSize(activity,size);
	}
	@Override
	public void onSendError() {
		
	}
	
	@Override
	public void onConnectFailed() {
		// The client is closed only while state is 0, which onConnected sets, and state then
		// becomes 1, so a repeated failure does not close it again. The dialog is shown on every
		// failure.
		if(ProjectorConnectionForFileActivity.getConnectionState(activity) == 0){
			ProjectorConnectionForFileActivity.setConnectionState(activity, 1);
			ProjectorConnectionForFileActivity.getProjectorClient(activity).close();
		}
		
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setMessageText("亲，连接失败！！！");
		dialog.setOkButton(activity.getString(R.string.comment_ok), new ConnectFailFinishListener(this)).show();
	}
	@Override
	public void onConnected() {
		// The file is sent before state becomes 0, so only a failure reported after this call
		// closes the client.
		ProjectorConnectionForFileActivity.getProjectorClient(activity).sendCommand(4, -1, ProjectorConnectionForFileActivity.getFile(activity));
		ProjectorConnectionForFileActivity.setConnectionState(activity, 0);
	}
}
