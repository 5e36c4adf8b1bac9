/*
 * Runs as the follow-up step of LoginOperation: starts BookDetailActivity from the fragment's
 * activity with a bundle holding type 6 and the shared item's detail URL, then clears the
 * fragment's pending data.
 */
package app.attention.feed;

import android.content.Intent;
import android.os.Bundle;

import app.account.Operation;

import com.fanzhou.scholarship.ui.BookDetailActivity;

public class BookDetailOperation implements Operation {

	public final LoginOperation outer;

	public BookDetailOperation(LoginOperation outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void operate() {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 6);
		bundle.putString("detailUrl", outer.data.getInterfdetailurl());
		Intent intent = new Intent(outer.owner.activity, BookDetailActivity.class);
		intent.putExtras(bundle);
		outer.owner.activity.startActivity(intent);
		FeedFragment.setPendingData(outer.owner, null);
	}

}
