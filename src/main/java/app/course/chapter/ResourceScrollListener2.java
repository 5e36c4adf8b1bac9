/*
 * On each scroll state change, after the base handling, asks CourseResourceFragment2 to check
 * whether more resources should load.
 */
package app.course.chapter;

import android.support.v7.widget.RecyclerView;

public class ResourceScrollListener2 extends RecyclerView.OnScrollListener {
	public final CourseResourceFragment2 owner;

	public ResourceScrollListener2(CourseResourceFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		CourseResourceFragment2.invokeCheckLoadMore(owner);
	}
}
