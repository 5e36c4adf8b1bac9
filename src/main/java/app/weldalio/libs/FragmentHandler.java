/*
 * Reacts to load messages for the owner fragment. Code 2 shows a loading dialog and sets the
 * loading flag. Code 1 shows a retry toast.
 */
package app.weldalio.libs;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.common.util.NetworkUtils2;

import com.elnoren.mobile.R;

public class FragmentHandler extends Handler {

	private final PlayerManager owner;

	public FragmentHandler(PlayerManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		if (what == 2) {
			PlayerManager.getMessageHelper(owner).showLoading(owner.getChildFragmentManager());
			PlayerManager.setLoading(owner, true);
		} else if (what == 1) {
			// With no network the toast adds the no-network message above the retry text.
			if (NetworkUtils2.isNetworkAvailable(PlayerManager.getHostContext(owner))) {
				PlayerManager.getMessageHelper(owner).showToast(owner.getString(R.string.retry_load), Toast.LENGTH_SHORT);
			} else {
				PlayerManager.getMessageHelper(owner).showToast(owner.getString(R.string.message_no_network) + "\n" + owner.getString(R.string.retry_load), Toast.LENGTH_SHORT);
			}
		}
	}

}
