package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

/**
 * Like ResourceDataCallback, but raw data is stored only for a non-empty body, so an empty
 * response leaves the Result untouched.
 */
public class ResourceDataCallbackAlt implements HttpRequestHelper.Callback2<String> {
    public final Result result;
    public final Context context;
    public final MyCourseManager.ResourceLoadCallback callback;
    public final Resource resource;
    public final MyCourseManager owner;

    public ResourceDataCallbackAlt(MyCourseManager manager, Result result, Context context, MyCourseManager.ResourceLoadCallback callback, Resource resource) {
        this.owner = manager;
        this.result = result;
        this.context = context;
        this.callback = callback;
        this.resource = resource;
    }

    /**
     * Failures never reach the callback.
     */
    @Override
    public void onFailure(HttpRequestHelper.Call2<String> call, Throwable t) {

    }

    @Override
    public void onResponse(HttpRequestHelper.Call2<String> call, HttpRequestHelper.Response2<String> response) {
        String rsp = response.body();
        if (!StringUtils3.isEmpty(rsp)) {
            result.setRawData(rsp);
            DataParser.parseResultStatus(context, result);
        }

        if (callback != null) {
            callback.onLoadComplete(resource, result);
        }
    }
}
