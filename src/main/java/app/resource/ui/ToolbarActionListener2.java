/*
 * Dispatches toolbar action clicks by comparing the clicked view's identity with the host
 * fragment's left, right and second right actions.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;

public class ToolbarActionListener2 implements CToolbar.OnActionClickListener {

	public final ResourceListFragment host;

	public ToolbarActionListener2(ResourceListFragment host) {
		this.host = host;
	}

	@Override
	public void onActionClick(View v) {
		// A view matching none of the three actions is ignored.
		if (v == ResourceListFragment.getToolbar(host).getLeftAction()) {
			// The left action behaves like the system back key.
			host.getActivity().onBackPressed();
		} else if (v == ResourceListFragment.getToolbar(host).getRightAction()) {
			ResourceListFragment.showAddMenuStatic(host, v);
		} else if (v == ResourceListFragment.getToolbar(host).getRightAction2()) {
			// The second right action opens the add menu only at the root folder; anywhere else,
			// it shares the current resource.
			if (ResourceListFragment.isRootFolderOf(host)) {
				ResourceListFragment.showAddMenuStatic(host, v);
			} else {
				ResourceListFragment.shareCurrentResource(host);
			}
		}
	}

}
