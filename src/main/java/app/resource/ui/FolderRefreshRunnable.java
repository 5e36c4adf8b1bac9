/*
 * Reports the owning task's result status, with an empty message, to its collect callback; the
 * report is skipped when the app context counts as destroyed or no callback is set.
 */
package app.resource.ui;

import app.common.util.ImageLoader;

public class FolderRefreshRunnable implements Runnable {

	public final app.resource.ui.FetchResourceTask owner;

	public FolderRefreshRunnable(app.resource.ui.FetchResourceTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!ImageLoader.isDestroyed(owner.appContext)) {
			ResourceCollector.OnCollectListener callback = owner.callback;
			if (callback != null) {
				callback.onResult(owner.result.getStatus(), "");
			}
		}
	}

}
