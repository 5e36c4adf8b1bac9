/*
 * After the base scroll-state handling, has ClazzListFragment check whether to load more classes.
 */
package app.course.chapter;

import android.support.v7.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
	public final ClazzListFragment owner;

	public ScrollListener(ClazzListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		ClazzListFragment.checkLoadMore(owner);
	}
}
