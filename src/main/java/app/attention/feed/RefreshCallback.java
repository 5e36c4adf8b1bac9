/*
 * Reloads the feed after login events: a finished login first clears the item list, while a
 * cancelled one reloads without clearing it.
 */
package app.attention.feed;

import app.account.NoOpLoginEvents;

public class RefreshCallback extends NoOpLoginEvents {

	public final FeedFragment owner;

	public RefreshCallback(FeedFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		FeedFragment.getItems(owner).clear();
		owner.reloadData();
	}

	@Override
	public void onCancel() {
		owner.reloadData();
	}
}
