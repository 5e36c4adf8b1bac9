/*
 * Completes a batch remove request on the loader's background thread. On status 1 it saves the
 * submitted resources through the resource database. It also deletes the locally cached course
 * files of each entry whose cataid is 100000001 and whose content carries the current account's
 * puid. In every case it then hands the result to the main thread.
 */
package app.resource.ui;

import android.content.Context;

import app.resource.cache.db.ResourceDatabase;
import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.Iterator;
import java.util.List;

public final class CollectCompleteListener implements DataLoadThread.OnCompleteListener {
    public final List resources;
    public final ResourceCollectHelper.CollectCallback callback;

    public CollectCompleteListener(List resources, ResourceCollectHelper.CollectCallback callback) {
        this.resources = resources;
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean parseStatus, int loaderId, Result result) {
        // The raw response is parsed into status and message only when the loader reports
        // parseStatus.
        if (parseStatus) {
            DataParser.parseResultStatus(context, result);
        }

        if (result.getStatus() == 1) {
            ResourceDatabase.getInstance(context).saveResources(this.resources);
            Iterator iterator = this.resources.iterator();

            while(iterator.hasNext()) {
                Resource resource = (Resource)iterator.next();
                if (StringUtils3.isEqual(resource.getCataid(), "100000001") && StringUtils3.isEqual(ResourceUtils2.parsePuid(resource.getContent()), AccountManager.getInstance().getCurrentAccount().getPuid())) {
                    ResourceCollectHelper.removeCachedCourse(resource.getCataid(), resource.getKey());
                }
            }
        }

        // This is posted whether or not the request succeeded, so the main-thread follow-up always
        // runs after the background work.
        ResourceCollectHelper.getMainHandler().post(new ResourceRemoveRunnable(this, result, context));
    }


}
