/*
 * Turns a Retrofit string response into the shared Result passed in. A non-empty body becomes the
 * Result's raw data and is parsed for status and message. The course callback then receives the
 * Result with a null resource.
 */
package app.resource.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;

import app.common.util.StringUtils3;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class CollectStringCallback implements Callback<String> {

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
    public void onResponse(Call<String> call, Response<String> response) {
        String json = response.body();
        // An empty or null body leaves the Result untouched, so the callback sees whatever state
        // it was created with.
        if (!StringUtils3.isEmpty(json)) {
            result.setRawData(json);
            DataParser.parseResultStatus(context, result);
        }
        if (callback != null) {
            callback.onLoadComplete(null, result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        if (callback != null) {
            callback.onLoadComplete(null, result);
        }
    }


}
