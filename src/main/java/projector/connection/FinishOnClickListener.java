/*
 * Dialog button listener for the parse-failure dialog that closes the callback's activity without
 * setting a result code.
 */
package projector.connection;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener{
	public final ConnectionCallbackImpl callback;
	public FinishOnClickListener(ConnectionCallbackImpl callback){
		this.callback = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.finish();		
	}
}
