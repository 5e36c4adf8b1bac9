/*
 * Runs one multipart POST on whatever thread runs it and returns the outcome through the manager's
 * handler. The task loads the URL with the given entity and parses status and message from a
 * non-empty response body. It then posts a LoadResultNotifier, so the callback receives the
 * resource and result on the handler's thread.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.LoaderHelper;
import com.fanzhou.loader.Result;

import app.common.util.StringUtils3;

import org.apache.http.entity.mime.MultipartEntity;

public class CollectRequestTask implements Runnable{
    public final ResourceManager collector;
    public final Context context;
    public final String url;
    public final MultipartEntity entity;
    public final ResourceManager.ResourceOperationCallback listener;
    public final Resource resource;

    public CollectRequestTask(ResourceManager collector, Context context, String url, MultipartEntity entity, ResourceManager.ResourceOperationCallback listener, Resource res){
        this.collector=collector;
        this.context=context;
        this.url=url;
        this.entity=entity;
        this.listener=listener;
        this.resource=res;
    }

    @Override
    public void run() {
        LoaderHelper loader = new LoaderHelper();
        final Result result = loader.load(context, url, entity);
        // An empty raw body skips parsing, so the result is passed on as the loader returned it.
        if (!StringUtils3.isEmpty(result.getRawData())) {
            DataParser.parseResultStatus(context, result);
        }
        // This is posted even when the load failed, so the listener is told either way.
        ResourceManager.getHandler(collector).post(new LoadResultNotifier(this,result));
    }
}
