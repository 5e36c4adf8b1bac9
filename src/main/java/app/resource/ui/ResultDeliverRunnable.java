/*
 * Delivers a loaded Result, together with that task's resource, to the listener of the
 * ResourceLoadRunnable that produced it. Nothing happens without a listener.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

public class ResultDeliverRunnable implements Runnable {
	public final ResourceLoadRunnable task;
	public final Result result;

	public ResultDeliverRunnable(ResourceLoadRunnable task, Result result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		if (task.listener != null) {
			task.listener.onComplete(task.resource, result);
		}
	}
}
