/*
 * Retrofit callback that toggles a resource's topsign. On a reply with status 1, it flips the flag
 * and saves the resource to LocalResourceStore. On every reply and on failure, it hands the
 * resource and result to the optional callback.
 */
package app.resource.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import app.resource.cache.db.LocalResourceStore;

public class TopsignUpdater implements Callback<String> {
    public final TorviLinCountManager host;
    public final Result result;
    public final Context context;
    public final Resource resource;
    public final TorviLinCountManager.ResourceCallback callback;

    public TopsignUpdater(TorviLinCountManager host, Result result, Context context, Resource resource, TorviLinCountManager.ResourceCallback callback) {
        super();
        this.host = host;
        this.result = result;
        this.context = context;
        this.resource = resource;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String content = response.body();
        // The raw body is stored in the shared result before its status is parsed, so the callback
        // receives both.
        result.setRawData(content);
        DataParser.parseResultStatus(context, result);
        if (result.getStatus() == 1) {
            // Any value other than 0 becomes 0, and 0 becomes 1; for example 1 → 0 and 0 → 1.
            if (resource.getTopsign() == 0) {
                resource.setTopsign(1);
            } else {
                resource.setTopsign(0);
            }
            LocalResourceStore.getInstance(context).update(resource);
        }
        if (callback != null) {
            callback.onLoaded(resource, result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // On failure the result is passed on without being parsed.
        if (callback != null) {
            callback.onLoaded(resource, result);
        }
    }
}
