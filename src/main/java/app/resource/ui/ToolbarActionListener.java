/*
 * Toolbar click handler for ResourceListActivity: the left action acts as back, the right action
 * refreshes the page, and clicks on any other view are ignored.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarActionListener implements CToolbar.ActionClickListener {
	public final ResourceListActivity owner;

	public ToolbarActionListener(ResourceListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onActionClick(View v) {
		if (v == ResourceListActivity.getToolbar(owner).getLeftAction()) {
			owner.getActivity().onBackPressed();
		} else if (v == ResourceListActivity.getToolbar(owner).getRightAction()) {
			owner.refreshPage();
		}
	}
}
