/*
 * On load, replaces the activity's items with the page the loader returns for the current page
 * number, then refreshes the adapter. The page is loaded synchronously on the thread that calls
 * onLoad.
 */
package app.weldalio.libs;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageActivity;
import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageActivity.ListHelper;
import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageService.LoadCallback;

public class ListRefreshCallback implements LoadCallback {

	private final ListHelper owner;

	public ListRefreshCallback(ListHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onLoad() {
		WeldaLioLibImageActivity.setItems(owner.outer, WeldaLioLibImageActivity.getLoader(owner.outer).loadPage(WeldaLioLibImageActivity.getPage(owner.outer)));
		WeldaLioLibImageActivity.getAdapter(owner.outer).notifyDataSetChanged();
	}

}
