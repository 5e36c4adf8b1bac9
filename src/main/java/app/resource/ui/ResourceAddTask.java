/*
 * Adds a resource to the local resource database for an account and reports back on
 * ResourceCache's main handler. If a row with the same uid, cataid and key already exists, nothing
 * is inserted and CollectSuccessNotifyTask is posted instead. Otherwise the resource is stamped
 * with the target cfid, the account uid, the account fid and the next order, then inserted, and
 * FavoriteNotifier reports whether the insert succeeded.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;
import app.resource.cache.db.ResourceDatabase;

public class ResourceAddTask implements Runnable {
	public final ResourceCenter manager;
	public final Context context;
	public final Account account;
	public final Resource resource;
	public final ResourceCache.PasteCallback listener;
	public final String successMessage;
	public final long cfid;
	public final String failMessage;

	public ResourceAddTask(ResourceCenter manager, Context context, Account account,
						   Resource resource, ResourceCache.PasteCallback listener, String successMessage, long cfid,
						   String failMessage) {
		this.manager = manager;
		this.context = context;
		this.account = account;
		this.resource = resource;
		this.listener = listener;
		this.successMessage = successMessage;
		this.cfid = cfid;
		this.failMessage = failMessage;
	}

	@Override
	public void run() {
		// 重复检查
		ResourceDatabase database = ResourceDatabase.getDatabase(context);
		if (database.isExist(account.getUid(), resource.getCataid(), resource.getKey())) {
			if (listener != null) {
				ResourceCache.getMainHandler().post(new CollectSuccessNotifyTask(this));
			}
			return;
		}

		// The resource's own cfid, owner, unit id and order are saved here and restored after the
		// insert, so the caller's object comes back unchanged whether or not the insert succeeded.
		long _cfid = resource.getCfid();
		String _owner = resource.getOwner();
		String _unitId = resource.getUnitId();
		int _order = resource.getOrder();

		resource.setCfid(cfid);
		resource.setOwner(account.getUid());
		resource.setUnitId(account.getFid());
		int order = ResourceDatabase.getDatabase(context).nextOrder();
		resource.setOrder(order);

		boolean result = ResourceDatabase.getDatabase(context).insert(resource);

		resource.setCfid(_cfid);
		resource.setOwner(_owner);
		resource.setUnitId(_unitId);
		resource.setOrder(_order);

		if (listener != null) {
			ResourceCache.getMainHandler().post(new FavoriteNotifier(this, result));
		}
	}
}
