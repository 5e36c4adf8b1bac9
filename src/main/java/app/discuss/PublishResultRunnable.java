/*
 * Runs on the UI thread after PublishThread finishes. On success it finishes DiscussNewActivity;
 * on failure it shows the publish_error toast. In both cases it dismisses the progress dialog if
 * one exists.
 */
package app.discuss;

import android.widget.Toast;

import com.elnoren.mobile.R;

public class PublishResultRunnable implements Runnable{

	public final PublishThread owner;
	public final boolean success;
	
	public PublishResultRunnable(PublishThread _owner, boolean _success){
		owner = _owner;
		success = _success;
	}
	
	@Override
	public void run() {
		if (success) {
			owner.activity.finish();
		} else {
			Toast.makeText(owner.activity, R.string.publish_error, Toast.LENGTH_LONG).show();
		}
		if(owner.activity.progressDialog != null) 
			owner.activity.progressDialog.dismiss();
	}

}
