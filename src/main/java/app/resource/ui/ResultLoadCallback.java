/*
 * Retrofit callback that copies the raw string body into a shared Result and lets DataParser set
 * its status. It then hands that same Result to an optional listener, on success and on failure
 * alike.
 */
package app.resource.ui;

import android.content.Context;

import app.common.util.StringUtils3;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultLoadCallback implements Callback<String> {

    public final MyCourseManager owner;
    public final Result result;
    public final Context context;
    public final MyCourseManager.ResourceLoadCallback listener;

    public ResultLoadCallback(MyCourseManager owner, Result result, Context context, MyCourseManager.ResourceLoadCallback listener) {
        this.owner = owner;
        this.result = result;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String s = response.body();
        // An empty or null body leaves the result unparsed, but the listener is still called
        // below.
        if (!StringUtils3.isEmpty(s)) {
            result.setRawData(s);
            DataParser.parseResultStatus(context, result);
        }
        // The first argument is always null, so listeners get only the Result.
        if (listener != null)
            listener.onLoadComplete(null, result);
    }

    /**
     * Failures leave the result unparsed, but the listener is still notified with it.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (listener != null)
            listener.onLoadComplete(null, result);
    }
}
