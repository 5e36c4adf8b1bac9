/*
 * Holds a fragment and one SharedData, and when operated hands AccountManager a
 * BookDetailOperation built on itself, so that step reads the same fragment and data.
 */
package app.attention.feed;

import app.account.Operation;

import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.study.account.AccountManager;

public class LoginOperation implements Operation {

	public final FeedFragment owner;
	public final SharedData data;

	public LoginOperation(FeedFragment owner, SharedData data) {
		super();
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void operate() {
		AccountManager.getInstance().operateOrLogin(1, owner,
				new BookDetailOperation(this));
	}

}
