/*
 * Loads the next page only when no load is running and pages remain; for example, page 3 of 3
 * stops.
 */
package app.weldalio.libs;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageService.CancelCallback;

public class LoadMoreCallback implements CancelCallback {

	private final PlayerManager.LoadMoreHelper owner;

	public LoadMoreCallback(PlayerManager.LoadMoreHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		if (!PlayerManager.isLoading(owner.outer) && PlayerManager.getPage(owner.outer) < PlayerManager.getTotalPage(owner.outer)) {
			PlayerManager.incrementPage(owner.outer);
			PlayerManager.loadData(owner.outer);
		}
	}

}
