/*
 * Completion listener for a background load of one resource's data. When the result came from
 * cache, it parses the result into the owner for the stored cataId and key and stores it with
 * cfid. In every case it then posts a CollectionNotifyTask carrying the result to ResourceCache's
 * main handler.
 */
package app.resource.ui;

import android.content.Context;

import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;

public class CourseSaveCompleteListener implements DataLoadThread.OnCompleteListener {

    public final ResourceCenter owner;
    public final String cataId;
    public final String key;
    public final String cfid;

    public CourseSaveCompleteListener(ResourceCenter owner, String cataId, String key, String cfid) {
        this.owner = owner;
        this.cataId = cataId;
        this.key = key;
        this.cfid = cfid;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean fromCache, int page, Result result) {
        if (fromCache) {
            ResourceCache.doParseResourceResult(owner, cataId, key, result);
            ResourceCache.doStoreResourceResult(owner, context, cataId, cfid, result);
        }
        ResourceCache.getMainHandler().post(new CollectionNotifyTask(this, result));
    }
}
