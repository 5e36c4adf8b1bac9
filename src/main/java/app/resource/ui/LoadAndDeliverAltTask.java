/*
 * Loads a URL with a multipart body through LoaderHelper on the calling worker thread, then posts
 * the Result to the ResourceManager handler wrapped in a DeliverResultAltTask. The status is
 * parsed only when raw data came back. An empty response is therefore delivered without parsing,
 * and the callback sees the Result as the loader left it.
 */
package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.LoaderHelper;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;

public class LoadAndDeliverAltTask implements Runnable {
    public final ResourceManager host;
    public final Context context;
    public final String url;
    public final MultipartEntity body;
    public final ResourceManager.ResourceOperationCallback callback;

    public LoadAndDeliverAltTask(ResourceManager host, Context context, String url, MultipartEntity body,
                          ResourceManager.ResourceOperationCallback callback) {
        this.host = host;
        this.context = context;
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        LoaderHelper loaderHelper = new LoaderHelper();
        Result result = loaderHelper.load(context, url, body);
        if (!StringUtils3.isEmpty(result.getRawData())) {
            DataParser.parseResultStatus(context, result);
        }
        // The callback runs on the handler's thread rather than here; its null check is made
        // there.
        ResourceManager.getHandler(host).post(new DeliverResultAltTask(this, result));
    }
}
