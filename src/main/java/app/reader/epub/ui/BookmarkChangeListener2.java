/*
 * Refreshes the dash list whenever a bookmark is added, and ignores removals.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.DashView;
import com.elnoren.reader.epub.nativeapi.Bookmark;

public class BookmarkChangeListener2 implements BookmarkListener {

	public final DashView dashView;

	public BookmarkChangeListener2(DashView dashView) {
		this.dashView = dashView;
	}

	@Override
	public void onBookmarkAdd(Bookmark bookmark) {
		// RecyclerView rejects data-change notices while it computes layout, so in that case the
		// refresh is posted to run after the current pass.
		if (DashView.getRecyclerView(dashView).isComputingLayout()) {
			dashView.post(() -> DashView.getAdapter(dashView).notifyDataSetChanged());
		} else {
			DashView.getAdapter(dashView).notifyDataSetChanged();
		}
	}

	@Override
	public void onBookmarkRemove(Bookmark bookmark) {
		// Do nothing
	}
}
