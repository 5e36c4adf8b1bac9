/*
 * Delivers the outcome of a classify task, calls refreshAll on the resource center, and starts a
 * background upload of the moved resources when there are any.
 */
package app.resource.ui;

import app.common.util.ImageLoader;

import java.util.List;

public class ResourceAddCallback2 implements Runnable {

	public final ResourceClassifyTask owner;

	public final List list;

	public ResourceAddCallback2(ResourceClassifyTask owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		// The callbacks are skipped if the caller's context is destroyed, but the refresh below
		// runs regardless.
		if (!ImageLoader.isDestroyed(owner.callerContext)) {
			if (owner.callback != null) {
				owner.callback.onFailed(owner.context, owner.resources, true, null);
				if (list.isEmpty()) {
					owner.callback.onSucceeded(owner.context, owner.resources, true, "操作成功");
				}
			}
		}
		owner.owner.refreshAll(owner.context);
		// An empty list means no resource was matched, so no upload thread is started.
		if (list.isEmpty()) {
			return;
		}
		new Thread(new ResourceUploadTask2(this)).start();
	}

}
