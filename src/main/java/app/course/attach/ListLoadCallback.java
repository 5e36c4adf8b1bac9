/*
 * Passes an upload response to ResourceSyncManager.handleUploadResult together with the HTTP code,
 * the body text, and the list, tags and url captured at construction.
 */
package app.course.attach;

import android.content.Context;

import java.util.List;

public class ListLoadCallback implements retrofit2.Callback<String> {
    public final ResourceSyncManager host;

    public final Context context;
    public final List list;
    public final List tags;

    public final String url;

    public ListLoadCallback(ResourceSyncManager host, Context context, List list, List tags, String url) {
        this.host = host;
        this.context = context;
        this.list = list;
        this.tags = tags;
        this.url = url;
    }

    @Override public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        // body() is null for non-success codes, so handleUploadResult can receive null content
        // with a code such as 404.
        String content = response.body();
        ResourceSyncManager.handleUploadResult(host, context, response.code(), content, list, tags, url);
    }

    /**
     * A failed request makes no call, so handleUploadResult never runs.
     */
    @Override public void onFailure(retrofit2.Call<String> call, Throwable throwable) {
    }
}
