/*
 * Saves a resource as a channel entry for the current account, off the main thread. The save is
 * skipped when the DAO already holds that account, catalog id and key. After the insert, it posts
 * a ReloadRunnable2 to the activity's handler, so the channel refresh runs on the handler's
 * thread.
 */
package app.resource.folder;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.elnoren.study.account.AccountManager;

import app.resource.cache.db.ChannelDao;

public class CreateSubjectThread extends Thread {
    public final CreateSubjectActivity activity;
    public final Context context;
    public final Resource resource;

    public CreateSubjectThread(CreateSubjectActivity activity, Context context, Resource resource) {
        this.activity = activity;
        this.context = context;
        this.resource = resource;
    }


    @Override
    public void run() {
        ChannelDao dao = ChannelDao.getInstance(context);
        //若已经收藏过，不再重复收藏
        if (!dao.exists(AccountManager.getInstance().getCurrentAccount().getUid(), resource.getCataid(), resource.getKey())) {
            resource.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
            // The order is read from the DAO before the insert, so the new entry gets the next
            // value after those already stored.
            int order = dao.getNextOrder();
            resource.setOrder(order);
            // Notebooks get cfid -1; other types parse the activity's folder id, so a non-numeric
            // id throws here and nothing is inserted.
            long cfid = CreateSubjectActivity.getType(activity) != CreateSubjectActivity.TYPE_NOTEBOOK ? Long.parseLong(CreateSubjectActivity.getFolderId(activity)) : -1;
            resource.setCfid(cfid);
            dao.insert(resource);
            CreateSubjectActivity.getHandler(activity).post(new ReloadRunnable2(this));
        }
    }
}
