package app.resource.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;

import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

/**
 * Fills the shared Result from an HTTP response and hands it to the load callback; failures are
 * also handed to the callback.
 */
public class ResourceDataCallback implements Callback<String> {
    public final Result result;
    public final Context context;
    public final MyCourseManager.ResourceLoadCallback callback;
    public final Resource resource;
    public final MyCourseManager owner;

    public ResourceDataCallback(MyCourseManager manager, Result result, Context context, MyCourseManager.ResourceLoadCallback callback, Resource resource) {
        this.owner = manager;
        this.result = result;
        this.context = context;
        this.callback = callback;
        this.resource = resource;
    }

    /**
     * A failed call still reaches the callback with the unfilled result, so callers waiting on
     * onLoadComplete are notified.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (callback != null) {
            callback.onLoadComplete(resource, result);
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String rsp = response.body();
        // Raw data is stored even when empty; status is parsed only for a non-empty body.
        result.setRawData(rsp);
        if (!StringUtils3.isEmpty(result.getRawData())) {
            DataParser.parseResultStatus(context, result);
        }
        if (callback != null) {
            callback.onLoadComplete(resource, result);
        }
    }
}
