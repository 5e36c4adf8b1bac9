/*
 * Background completion handler for the collect upload sent by CollectUploadTask. When the server
 * reports success, it stores the returned resource in the local database for the current account,
 * setting its owner, unit and next order value.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import app.resource.cache.db.ResourceDatabase;

public class ResourceSaveListener implements DataLoadThread.OnCompleteListener {

    public final CollectUploadTask request;

    public ResourceSaveListener(CollectUploadTask request) {
        this.request = request;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean hasError, int reqId, Result result) {
        // The reply is parsed into a Resource only when hasError is true; status and data are read
        // from result either way.
        if (hasError) {
            DataParser.parseMsgObject(context, result, Resource.class);
        }
        if (result.getStatus() == 1) {
            // Assumes getData holds a Resource whenever the status is 1.
            Resource res = (Resource) result.getData();
            // The local row is written only when the database does not yet report this cataid and key
            // for the current uid.
            if (!ResourceDatabase.getInstance(context).hasResource(AccountManager.getInstance().getCurrentAccount().getUid(), res.getCataid(),
                    res.getKey())) {
                res.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
                res.setUnitId(AccountManager.getInstance().getCurrentAccount().getFid());
                res.setOrder(ResourceDatabase.getInstance(context).nextOrder());
                ResourceDatabase.getInstance(context).insert(res);
            }
        }
    }

}
