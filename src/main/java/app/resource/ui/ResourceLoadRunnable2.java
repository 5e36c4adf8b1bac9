/*
 * Loads the current account's stored resources, builds a root resource and runs the center's
 * recursive lookup from it over the loaded list, then posts the root to the main handler inside a
 * ResourceRemoveTask.
 */
package app.resource.ui;

import android.content.Context;

import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceLoadRunnable2 implements Runnable {

	public final ResourceCenter owner;

	public final Context context;

	public ResourceLoadRunnable2(ResourceCenter owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		ResourceDatabase db = ResourceDatabase.getInstance(context);
		// The uid is read from the current account when the task runs, not when it is constructed.
		List<Resource> data = db.loadByUid(ResourceCenter.getCurrentAccount().getUid());
		Resource root = ResourceCenter.createRootResource();
		ResourceCenter.findResourceRecursive(root, data);
		ResourceCenter.getMainHandler().post(new ResourceRemoveTask(this, root));
	}

}
