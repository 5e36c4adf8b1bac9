package projector.connection;

import android.content.DialogInterface;

public class ConnectFailFinishListener implements DialogInterface.OnClickListener{
	public final ConnectionCallbackImpl callback;
	public ConnectFailFinishListener(ConnectionCallbackImpl callback){
		this.callback = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.activity.setResult(100);
		callback.activity.finish();
	}

}
