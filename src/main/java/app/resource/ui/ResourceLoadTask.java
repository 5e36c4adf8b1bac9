/*
 * Loads the current account's locally stored resources, orders them by count and wraps them in a
 * successful Result. It then posts one BatchDispatchTask per registered start listener to the main
 * handler.
 */
package app.resource.ui;

import android.content.Context;

import app.resource.cache.db.LocalResourceStore;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.util.Iterator;
import java.util.List;

public class ResourceLoadTask implements Runnable {

	public final MyCourseManager owner;

	public final Context context;

	public ResourceLoadTask(MyCourseManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			Result loadResult = new Result();
			List<Resource> list = LocalResourceStore.getInstance(context).loadByUid(AccountManager.getInstance().getCurrentAccount().getUid());
			TorviLinCountManager.getInstance().sortResourcesByCount(list);
			loadResult.setData(list);
			// Status 1 is the value ResourceQueryCallback treats as success.
			loadResult.setStatus(1);
			List<Resource> loadData = (List<Resource>) loadResult.getData();
			Iterator<MyCourseManager.ResourceStartListener> iterator = MyCourseManager.getStartListeners(owner).iterator();
			// With no start listeners nothing is dispatched, so the loading flag is cleared here.
			if (!iterator.hasNext()) {
				MyCourseManager.setLoading(owner, false);
			}
			while (iterator.hasNext()) {
				MyCourseManager.ResourceStartListener startListener = iterator.next();
				// Each posted task receives the same iterator that this loop keeps advancing.
				MyCourseManager.getMainHandler().post(new BatchDispatchTask(this, startListener, loadData, iterator));
			}
		} catch (Exception e) {
			// Any failure prints its trace and clears the loading flag, so loading does not stay
			// set.
			e.printStackTrace();
			MyCourseManager.setLoading(owner, false);
		}
	}

}
