/*
 * Button listener for the connection-failure dialog: whichever button is clicked, it sets
 * RESULT_FAILED and closes the activity owned by the connection callback.
 */
package projector.connection;

import android.content.DialogInterface;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;

public class ConnectFailFinishListener implements DialogInterface.OnClickListener{
	public final ConnectionCallbackImpl callback;
	public ConnectFailFinishListener(ConnectionCallbackImpl callback){
		this.callback = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.setResult(ProjectorConnectionForFileActivity.RESULT_FAILED);
		callback.activity.finish();
	}

}
