/*
 * Second stage of collecting a resource, run on the main handler after CreateResourceTask has
 * stored the local copy. It moves the copy to the head of the target folder in the account's
 * cache, reports success to the caller's callback right away, then sends the collect request to
 * the server on a DataLoadThread. The reply goes to ResourceSaveListener, which does not call the
 * caller's callback, so the caller hears of success before the server answers.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Bundle;

import app.api.urls.ApiUrls;
import app.common.util.AppConfig;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

@NBSInstrumented
public class CollectUploadTask implements Runnable {

    /**
     * Supplies the context, target folder, source resource and callback, plus the shared Result
     * that is sent on failure.
     */
    public final CreateResourceTask creator;
    public final Resource resource;

    public CollectUploadTask(CreateResourceTask creator, Resource resource) {
        this.creator = creator;
        this.resource = resource;
    }

    @Override
    public void run() {
        try {
            // Sets the copy's flag to 0; CreateResourceTask inserted it with flag 1.
            resource.set_flag(0);
            // Looks up the cached folder by the target's cataid and key. When it is not cached,
            // the cache update is skipped, but the success callback and the upload still run.
            Resource root = ResourceCache.initForAccount(creator.context).findResourceByKey(creator.folder.getCataid(),
                    creator.folder.getKey());
            if (root != null) {
                if (root.getSubResource() == null) {
                    root.setSubResource(new ArrayList<>());
                }
                Iterator<Resource> iterator = root.getSubResource().iterator();
                while (iterator.hasNext()) {
                    Resource r = iterator.next();
                    // Drops any child with the same cataid and key, so collecting an item again
                    // moves it to the front instead of listing it twice.
                    if (StringUtils3.isEqual(r.getCataid(), resource.getCataid()) && StringUtils3.isEqual(r.getKey(), resource.getKey())) {
                        iterator.remove();
                    }
                }
                root.getSubResource().add(0, resource);
                resource.setParent(root);
                // Cache observers are notified only after both the list and the parent link are
                // set.
                ResourceCache.initForAccount(creator.context).notifyRefreshEnd();
            }
            // Reports success here with status 1 and the fixed message, before the upload is even
            // built.
            if (creator.callback != null) {
                Result result = new Result();
                result.setData(resource);
                result.setStatus(1);
                result.setMessage("已收藏到我的-收藏");
                creator.callback.onResult(result);
            }
            MultipartEntity mpEntity = new MultipartEntity();
            mpEntity.addPart("uid", new StringBody(AccountManager.getInstance().getCurrentAccount().getUid(), Charset.forName("UTF-8")));
            mpEntity.addPart("cataid", new StringBody(creator.source.getCataid(), Charset.forName("UTF-8")));
            mpEntity.addPart("key", new StringBody(creator.source.getKey(), Charset.forName("UTF-8")));
            // Reads cfid from the folder's contents, which must be a FolderInfo; any other type
            // makes the cast throw into the catch below.
            mpEntity.addPart("cfid", new StringBody("" + ((FolderInfo) creator.folder.getContents()).getCfid(), Charset.forName("UTF-8")));
            mpEntity.addPart("content", new StringBody(creator.source.getContent(), Charset.forName("UTF-8")));
            // Sends 0 for empty content. Otherwise the content is parsed as JSON and its _source_
            // integer is sent, or 0 when that key is absent; content that is not JSON throws.
            mpEntity.addPart("source", new StringBody("" + (StringUtils3.isEmpty(creator.source.getContent()) ? 0 : NBSJSONObjectInstrumentation.init(creator.source.getContent()).optInt("_source_")),
                    Charset.forName("UTF-8")));
            mpEntity.addPart("version", new StringBody(AppConfig.version, Charset.forName("UTF-8")));
            Bundle params = new Bundle();
            params.putString("apiUrl", ApiUrls.addSubscribeUrl());
            DataLoadThread loader = new DataLoadThread(creator.context,
                    0, params, mpEntity);
            // Hands this task to ResourceSaveListener, which handles the server's reply.
            loader.setOnCompleteListener(new ResourceSaveListener(this));
            loader.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one thrown after the success callback above, sends
            // creator.result with an error message to the callback, so that callback can run
            // twice.
            creator.result.setMessage(ImageLoader.getErrorMessage(creator.context, e));
            if (creator.callback != null) {
                creator.callback.onResult(creator.result);
            }
        }
    }

}
