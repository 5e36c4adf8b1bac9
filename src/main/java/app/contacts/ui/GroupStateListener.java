/*
 * Refreshes ContactSelectFragment2's list adapter when the state callback reports state 2; resets
 * and every other state are ignored.
 */
package app.contacts.ui;

import app.common.state.StateCallback;

public class GroupStateListener implements StateCallback {

	public final ContactSelectFragment2 host;
	
	public GroupStateListener(ContactSelectFragment2 host) {
		this.host = host;
	}
	
	@Override
	public void onReset() {
	}
	
	@Override
	public void onStateChanged(int currState) {
		switch (currState) {
		case 2:
			host.listAdapter.notifyDataSetChanged();
			break;
		}
	}
}
