/*
 * Runs the ownership transfer and a group refetch in doInBackground, and records success in a flag
 * that onPostExecute later reads to choose the activity's result code.
 */
package app.chat.group2;

import android.app.Activity;
import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import app.chat.group.ChatManager;
import app.common.util.ImageLoader;

/**
 * Transfers group ownership in the background, refreshes the group, then closes the screen with
 * RESULT_OK, or RESULT_CANCELED when the transfer did not succeed.
 */
public class ChangeOwnerTask extends AsyncTask<Void, Void, Void> {

    private final ContactFragment owner;

	private final ContactPersonInfo newOwner;

	private boolean changed;

	public ChangeOwnerTask(ContactFragment owner, ContactPersonInfo newOwner) {
		this.owner = owner;
		this.newOwner = newOwner;
    }

	@Override
	public Void doInBackground(Void... params) {
		try {
			EMClient.getInstance().groupManager().changeOwner(ContactFragment.getGroupId(owner), newOwner.getUid());
			// Set only after changeOwner returns without throwing, so a failed transfer leaves it
			// false and yields RESULT_CANCELED; a HyphenateException from the refetch below still
			// counts as changed.
			changed = true;
			ChatManager.fetchGroup(ContactFragment.getGroupId(owner));
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onPostExecute(Void result) {
		// Skips setResult and finish when the screen is already destroyed, because the task can
		// outlive it.
		if (ImageLoader.isDestroyed(owner.getContext())) {
			return;
		}

		ContactFragment.getHostActivity(owner).setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		ContactFragment.getContainerActivity(owner).finish();
	}

}
