/*
 * Dialog button listener that reports failure to the caller and then closes the activity held by
 * the given connection listener.
 */
package projector.connection;

import android.content.DialogInterface;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;

public class ActivityResultFinishListener implements DialogInterface.OnClickListener{
	public final ProjectorConnectionForFileActivity.ConnectionListener activityListener;
	public ActivityResultFinishListener(ProjectorConnectionForFileActivity.ConnectionListener activityListener){
		this.activityListener = activityListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The result is set before finish so that the calling activity receives RESULT_FAILED when
		// this one closes.
		activityListener.activity.setResult(ProjectorConnectionForFileActivity.RESULT_FAILED);
		activityListener.activity.finish();
	}

}
