/*
 * Builds the channel tree for the current account off the main thread. It queries the stored
 * channels by uid, attaches them under a new root resource, and posts ObserverNotifyTask on the
 * ResourceManager handler to publish the tree.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.List;

import app.resource.cache.db.ChannelDao;

public class LoadResourceListTask implements Runnable {

    public final Context context;
    public final ResourceManager observers;
    /**
     * Passed on unchanged to each observer's onLoaded.
     */
    public final boolean refresh;

    public LoadResourceListTask(ResourceManager observers, Context context, boolean refresh) {
        this.observers = observers;
        this.context = context;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        List<Resource> channels = ChannelDao.getInstance(context).queryByUid(AccountManager.getInstance().getCurrentAccount().getUid());
        Resource res = ResourceManager.createRootResource();
        ResourceManager.attachChildren(res, channels);
        ResourceManager.getHandler(observers).post(new ObserverNotifyTask(this, res));
    }

}
