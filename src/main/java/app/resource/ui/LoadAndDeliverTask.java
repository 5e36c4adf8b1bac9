/*
 * Performs a blocking multipart load with LoaderHelper, parses the status only when the raw
 * response is non-empty, and posts the Result to the ResourceManager handler inside a
 * DeliverResultTask. On delivery it reaches this task's callback. Because the parse is skipped for
 * an empty response, the callback then gets an unparsed Result.
 */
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

    public LoadAndDeliverTask(ResourceManager host, Context context, String url, MultipartEntity body,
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


        // Delivery is posted rather than called directly, so the callback never runs on the
        // loading thread.
        ResourceManager.getHandler(host).post(new DeliverResultTask(this, result));
    }
}
