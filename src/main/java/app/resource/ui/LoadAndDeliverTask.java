package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.LoaderHelper;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;

// 加载结果，再通过 Handler 投递给回调
public class LoadAndDeliverTask implements Runnable {
    public final ResourceManager host;
    public final Context context;
    public final String url;
    public final MultipartEntity body;
    public final ResourceManager.ResourceOperationCallback callback;

    public LoadAndDeliverTask(ResourceManager layer, Context config, String base, MultipartEntity context,
                       ResourceManager.ResourceOperationCallback host) {
        this.host = layer;
        this.context = config;
        this.url = base;
        this.body = context;
        this.callback = host;
    }

    @Override
    public void run() {

        LoaderHelper loaderHelper = new LoaderHelper();
        Result result = loaderHelper.load(context, url, body);

        // Status is parsed only when there is a raw body; an empty reply is delivered with
        // whatever status the loader set.
        if (!StringUtils3.isEmpty(result.getRawData())) {
            DataParser.parseResultStatus(context, result);
        }


        // Delivery goes through the manager's handler so the callback runs on that handler's
        // thread.
        ResourceManager.getHandler(host).post(new DeliverResultTask(this, result));
    }
}
