/*
 * Updates the current index and the "position/total" label when a page is selected, and hides the
 * arrow at each end.
 */
package app.weldalio.libs;

import android.view.View;
import android.widget.AdapterView;

public class PageSelectedListener implements AdapterView.OnItemSelectedListener {

	private final BestLibsFragment owner;

	public PageSelectedListener(BestLibsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		BestLibsFragment.setCurrentIndex(owner, position);
		BestLibsFragment.getIndexView(owner).setText((position + 1) + "/" + BestLibsFragment.pages.size());
		// The previous arrow is hidden on the first page and the next arrow on the last; for
		// example, with 5 pages position 4 hides next, and a single page hides both.
		BestLibsFragment.getPrevView(owner).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		BestLibsFragment.getNextView(owner).setVisibility(position == BestLibsFragment.pages.size() - 1 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
