/*
 * Reassigns a user's stored resources to a unit. Each given resource that matches a stored one by
 * cataid and key gets the user as owner and the unit id, and any folder among them pulls in every
 * stored entry beneath it. The collected list is saved, then handed to ResourceAddCallback2 on the
 * main handler.
 */
package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public class ResourceClassifyTask implements Runnable {

	public final ResourceCenter owner;

	public final Context context;

	public final String uid;

	public final List resources;

	public final String unitId;

	public final Context callerContext;

	public final ResourceCenter.OperationCallback callback;

	public ResourceClassifyTask(ResourceCenter owner, Context context, String uid, List resources,
								String unitId, Context callerContext, ResourceCenter.OperationCallback callback) {
		this.owner = owner;
		this.context = context;
		this.uid = uid;
		this.resources = resources;
		this.unitId = unitId;
		this.callerContext = callerContext;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Collects every resource that will be rewritten and saved.
		List list = new ArrayList();
		ResourceDatabase db = ResourceDatabase.getInstance(context);
		List<Resource> oldList = db.loadByUid(uid);
		Queue<Resource> queue = new ArrayDeque<>();
		for (Object r : resources) {
			Resource resource = (Resource) r;
			// Each matched stored entry is removed from oldList, so it can match at most one given
			// resource and is never collected twice.
			Iterator<Resource> iterator = oldList.iterator();
			while (iterator.hasNext()) {
				Resource oldResource = iterator.next();
				if (StringUtils3.equals(resource.getCataid(), oldResource.getCataid()) && StringUtils3.equals(resource.getKey(), oldResource.getKey())) {
					resource.setOwner(uid);
					resource.setUnitId(unitId);
					// The given object, not the stored copy, is the one added and saved.
					list.add(resource);
					// Resources with this cataid are treated as folders: their contents are read
					// as FolderInfo in the loop below.
					if (StringUtils3.equals(resource.getCataid(), "100000017")) {
						queue.add(resource);
					}
					iterator.remove();
					break;
				}
			}
		}
		// folders are walked breadth-first so that everything inside them is taken along
		while (queue.size() != 0) {
			FolderInfo folder = (FolderInfo) queue.poll().getContents();
			// The loop ends because every queue insertion removes an entry from oldList, which is
			// finite.
			Iterator<Resource> iterator = oldList.iterator();
			while (iterator.hasNext()) {
				Resource oldResource = iterator.next();
				// Example: a queued folder whose FolderInfo has cfid 7 collects every remaining
				// stored entry with cfid 7; if one of those is itself a folder with cfid 9, the
				// next round collects the entries with cfid 9.
				if (oldResource.getCfid() == folder.getCfid()) {
					oldResource.setOwner(uid);
					oldResource.setUnitId(unitId);
					list.add(oldResource);
					if (StringUtils3.equals(oldResource.getCataid(), "100000017")) {
						queue.add(oldResource);
					}
					iterator.remove();
				}
			}
		}
		db.saveResources(list);
		// The callback receives the collected list; when that list is empty, the callback skips
		// the upload.
		ResourceCenter.getMainHandler().post(new ResourceAddCallback2(this, list));
	}

}
