/*
 * Retrofit callback that parses a string response's status into a shared Result, then calls the
 * load callback with the bound resource. Raw data is stored only when the body is non-empty, so an
 * empty or null body leaves any earlier raw data in the Result.
 */
package app.resource.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;

import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class ResourceDataCallbackAlt implements Callback<String> {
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
     * Failures reach the callback with the Result left untouched.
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
        // For a null body, which Retrofit gives for unsuccessful responses, or an empty one,
        // storing and parsing are skipped. The callback below still runs with the unchanged
        // Result.
        if (!StringUtils3.isEmpty(rsp)) {
            result.setRawData(rsp);
            DataParser.parseResultStatus(context, result);
        }

        if (callback != null) {
            callback.onLoadComplete(resource, result);
        }
    }
}
