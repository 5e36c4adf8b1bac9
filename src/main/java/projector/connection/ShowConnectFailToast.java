/*
 * Runnable that shows a short connection-failure toast over the callback's activity; it is posted
 * when an upload fails.
 */
package projector.connection;

import android.widget.Toast;

public class ShowConnectFailToast implements Runnable{
	public final ConnectionCallbackImpl callback;
	public ShowConnectFailToast(ConnectionCallbackImpl callback){
		this.callback = callback;
	}
	@Override
	public void run() {
		Toast.makeText(callback.activity, "连接失败了", Toast.LENGTH_SHORT).show();
	}

}
