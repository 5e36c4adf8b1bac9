/*
 * Finishes a collect operation. It first hands the result to the task's callback. Then, on status
 * 1, it removes each of the task's resources from the cached resource tree and signals that the
 * refresh has ended.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import app.common.util.StringUtils3;

public class ResourceRemoveRunnable implements Runnable {
	public final CollectCompleteListener task;
	public final Result result;
	public final Context context;

	public ResourceRemoveRunnable(CollectCompleteListener task, Result result, Context context) {
		this.task = task;
		this.result = result;
		this.context = context;
	}

	@Override
	public void run() {
		if (task.callback != null) {
			task.callback.onResult(result);
		}
		if (result.getStatus() == 1) {
			ResourceCache cache = ResourceCache.initForAccount(context);
			Resource root = cache.getRoot();
			// The tree is searched only when the root has children, but the refresh-end signal is
			// sent on every success.
			if (root.getSubResource() != null && !root.getSubResource().isEmpty()) {
				for (Resource resource : (List<Resource>) task.resources) {
					Queue<Resource> queue = new ArrayDeque<>();
					queue.add(root);
					// Breadth-first walk from the root. Only children whose cataid equals the
					// given constant are queued for a deeper search, and the first child matching
					// both cataid and key is removed, which ends the search for that resource. For
					// example, if the root holds folder F and F holds item X, X is removed from
					// F's list.
					while (queue.size() != 0) {
						Resource r = queue.poll();
						List<Resource> subResource = r.getSubResource();
						boolean found = false;
						if (subResource != null) {
							Iterator<Resource> iterator = subResource.iterator();
							while (iterator.hasNext()) {
								Resource child = iterator.next();
								if (StringUtils3.isEqual(child.getCataid(), resource.getCataid())
										&& StringUtils3.isEqual(child.getKey(), resource.getKey())) {
									iterator.remove();

									found = true;
									break;
								}
								// 继续查找子文件夹
								if (StringUtils3.isEqual(child.getCataid(), "100000017")) {
									queue.add(child);
								}
							}
						}
						if (found) {
							break;
						}
					}
				}
			}
			ResourceCache.initForAccount(context).notifyRefreshEnd();
		}
	}
}
