/*
 * Shows the no-network message plus the retry text as a short toast, for posting to a UI thread.
 */
package app.weldalio.libs;

import android.widget.Toast;

import com.elnoren.mobile.R;

public class NoNetworkToastRunnable implements Runnable {

	private final PlayerManager owner;

	public NoNetworkToastRunnable(PlayerManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PlayerManager.getMessageHelper(owner).showToast(owner.getString(R.string.message_no_network) + "\n" + owner.getString(R.string.retry_load), Toast.LENGTH_SHORT);
	}

}
