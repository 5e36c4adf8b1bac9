/*
 * Deletes or unsubscribes one resource on the server and mirrors a success locally. run picks the
 * URL by the personal flag, fetches it, stores the raw reply on the shared Result and lets
 * DataParser set its status. With status 1, it removes the resource's row for the current
 * account's uid from ResourceDatabase and posts a FragmentRefreshRunnable through the collector's
 * handler. A FolderRefreshRunnable is posted after every attempt, and both runnables are built
 * from this task.
 */
package app.resource.ui;

import android.content.Context;

import app.api.urls.ApiUrls;
import app.common.util.NetworkUtils2;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class FetchResourceTask implements Runnable {
    public final ResourceCollector manager;
    public final boolean personal;
    public final Resource resource;
    public final Result result;
    public final Context context;
    public final Context appContext;
    public final ResourceCollector.OnCollectListener callback;

    public FetchResourceTask(ResourceCollector manager, boolean personal, Resource resource, Result result, Context context, Context appContext, ResourceCollector.OnCollectListener callback) {
        this.manager = manager;
        this.personal = personal;
        this.resource = resource;
        this.result = result;
        this.context = context;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public void run() {
        String deleteUrl;
        // Personal resources are deleted by key and cataid; others are unsubscribed, which also
        // needs the current account's uid.
        if (personal) {
            deleteUrl = ApiUrls.deleteResourcesUrl(
                    resource.getKey(),
                    resource.getCataid());
        } else {
            deleteUrl = ApiUrls.cancelSubscribeUrl(
                    AccountManager.getInstance().getCurrentAccount().getUid(),
                    resource.getKey(),
                    resource.getCataid());
        }
        try {
            String dst = NetworkUtils2.fetchString(deleteUrl);
            // The raw reply has to be on the Result before parseResultStatus is handed that
            // Result.
            result.setRawData(dst);
            DataParser.parseResultStatus(context, result);
            // Only status 1 touches the local database. Any other status, or an exception from the
            // fetch or parse, leaves the stored row in place.
            if (result.getStatus() == 1) {
                ResourceDatabase.getInstance(context)
                        .deleteResource(AccountManager.getInstance().getCurrentAccount().getUid(),
                                resource.getCataid(),
                                resource.getKey());
                ResourceCollector.getHandler(manager).post(new FragmentRefreshRunnable(this)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success, failure and caught exceptions alike, so every attempt ends with a
        // folder refresh. The fragment refresh, when posted, is always queued before it.
        ResourceCollector.getHandler(manager).post(new FolderRefreshRunnable(this));
    }
}
