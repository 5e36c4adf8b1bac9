/*
 * Appends a delivered page list to the static pages list and refreshes the pager. Only code 0 is
 * handled.
 */
package app.weldalio.libs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

public class PageHandler extends Handler {

	private final BestLibsFragment owner;

	public PageHandler(BestLibsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			BestLibsFragment.getLoadingView(owner).setVisibility(View.GONE);
			// The list is cleared after copying, so the sender's list is left empty.
			List newIntArray = (List) msg.obj;
			if (newIntArray != null && newIntArray.size() > 0) {
				BestLibsFragment.pages.addAll(newIntArray);
				newIntArray.clear();
			}
			if (BestLibsFragment.pages.size() > 0) {
				// The index resets to "1/N" after every batch, with N the total page count so far.
				BestLibsFragment.getIndexView(owner).setText((1) + "/" + BestLibsFragment.pages.size());
				BestLibsFragment.getIndexView(owner).setVisibility(View.VISIBLE);
				BestLibsFragment.getNextView(owner).setVisibility(View.VISIBLE);
				BestLibsFragment.getPagerAdapter(owner).notifyDataSetChanged();
				BestLibsFragment.updatePager(owner);
			}
		}
	}

}
