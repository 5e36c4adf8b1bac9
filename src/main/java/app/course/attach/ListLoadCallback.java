package app.course.attach;

import android.content.Context;

import java.util.List;

/**
 * Forwards a successful string response body and code to handleUploadResult. Failures are dropped
 * silently.
 */
public class ListLoadCallback implements k.d_2<String> {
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

    @Override public void a(k.b_2<String> call, k.u_2<String> response) {
        // The body may be null; it is passed on unchecked.
        String content = response.a();
        ResourceSyncManager.handleUploadResult(host, context, response.b(), content, list, tags, url);
    }

    @Override public void a(k.b_2<String> call, Throwable throwable) {
    }
}
