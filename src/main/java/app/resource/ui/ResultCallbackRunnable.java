/*
 * Delivers a load result, together with the resource held by the request that produced it, to that
 * request's listener; when no listener is set, the result is dropped.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

public class ResultCallbackRunnable implements Runnable {

	public final ResourceLoadRequest owner;

	public final Result result;

	public ResultCallbackRunnable(ResourceLoadRequest owner, Result result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		ResourceManager.ResourceOperationCallback listener = owner.listener;
		if (listener != null) {
			listener.onComplete(owner.resource, result);
		}
	}

}
