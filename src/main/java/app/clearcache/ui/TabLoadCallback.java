/*
 * Handles two shelf actions on the subscription fragment: the first starts a scan, and the second
 * opens the invitation-code entry only when the account manager reports the user is not logged
 * out.
 */
package app.clearcache.ui;

import com.elnoren.study.account.AccountManager;

public class TabLoadCallback extends FolderShelfCallbacks {

	public final SubscriptionFragment fragment;
	
	public TabLoadCallback(SubscriptionFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFirstAction() {
		fragment.startScan();
	}

	@Override
	public void onSecondAction() {
		if (!AccountManager.getInstance().isLoggedOut()) {
			SubscriptionFragment.openInvitationCode(fragment);
		}
	}
	
}
