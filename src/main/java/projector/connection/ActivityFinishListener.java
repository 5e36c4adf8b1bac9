/*
 * Dialog button listener that closes the activity held by the given connection listener when a
 * button is clicked, without setting any result code.
 */
package projector.connection;

import android.content.DialogInterface;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;

public class ActivityFinishListener implements DialogInterface.OnClickListener{
	public final ProjectorConnectionForFileActivity.ConnectionListener activityListener;
	public ActivityFinishListener(ProjectorConnectionForFileActivity.ConnectionListener activityListener){
		this.activityListener = activityListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so every button finishes the activity.
		activityListener.activity.finish();
	}

}
