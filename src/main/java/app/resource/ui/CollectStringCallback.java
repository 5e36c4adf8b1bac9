package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

/**
 * Turns a string HTTP response into a Result and forwards it to the load callback with a null
 * resource.
 */
public class CollectStringCallback implements HttpRequestHelper.Callback2<String> {

    public final MyCourseManager manager;
    public final Result result;
    public final Context context;
    public final MyCourseManager.ResourceLoadCallback callback;

    public CollectStringCallback(MyCourseManager manager, Result result, Context context, MyCourseManager.ResourceLoadCallback callback) {
        this.manager = manager;
        this.result = result;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(HttpRequestHelper.Call2<String> call2, HttpRequestHelper.Response2<String> response2) {
        String json = response2.getBody();
        // An empty body leaves the shared result unparsed but still forwarded.
        if (!StringUtils3.isEmpty(json)) {
            result.setRawData(json);
            DataParser.parseResultStatus(context, result);
        }
        if (callback != null) {
            callback.onLoadComplete(null, result);
        }
    }

    @Override
    public void onFailure(HttpRequestHelper.Call2<String> call2, Throwable throwable) {

    }


}
