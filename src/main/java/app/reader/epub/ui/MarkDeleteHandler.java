/*
 * Deletes a page mark when its swipe-menu item is clicked. The row is dropped from the DashView's
 * list, the adapter and view are refreshed, and a success toast is shown only when the controller
 * reports more than zero marks removed.
 */
package app.reader.epub.ui;

import app.widget.swipe.SwipeItemClickListener;
import app.widget.swipe.SwipeMenuBridge;
import app.reader.epub.util.ToastUtils2;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.DashView;
import com.elnoren.reader.epub.mark.PageMark;

public class MarkDeleteHandler implements SwipeItemClickListener {

	public final DashView dashView;

	public MarkDeleteHandler(DashView dashView) {
		this.dashView = dashView;
	}

	@Override
	public void onItemClick(SwipeMenuBridge menuBridge, int position) {
		// Without a controller nothing happens and the swipe menu stays open.
		if (DashView.getController(dashView) == null) return;
		// The item is read before any removal, while the position still indexes the current list.
		PageMark item = DashView.getAdapter(dashView).getItem(position);
		menuBridge.close();
		if (DashView.getController(dashView).removePageMark(item) > 0) {
			DashView.getMarks(dashView).remove(position);
			DashView.getAdapter(dashView).notifyDataSetChanged();
			dashView.refresh();
			ToastUtils2.show(dashView.getContext(), dashView.getContext().getString(R.string.lib_reader_delete_success));
		}
	}
}
