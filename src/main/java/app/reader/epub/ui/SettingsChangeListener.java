/*
 * Refreshes the dash list when the page style changes. If RecyclerView is in the middle of
 * computing layout, a NotifyDataChangedTask is posted to run afterwards instead.
 */
package app.reader.epub.ui;

import com.elnoren.reader.epub.DashView;

public class SettingsChangeListener implements RefreshListener {

	public final DashView dashView;

	public SettingsChangeListener(DashView dashView) {
		this.dashView = dashView;
	}

	@Override
	public void onRefresh(PageStyle pageStyle) {
		if (DashView.getRecyclerView(dashView).isComputingLayout()) {
			dashView.post(new NotifyDataChangedTask(SettingsChangeListener.this));
		} else {
			DashView.getAdapter(dashView).notifyDataSetChanged();
		}
	}
}
