/*
 * Passes a resource request's outcome to ResourceSyncManager.handleResourceResult, together with
 * the activity, list, title, url, type and resource captured when the call was made.
 */
package app.course.attach;

import android.app.Activity;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceLoadCallback implements retrofit2.Callback<String> {
    public final ResourceSyncManager host;

    public final Activity activity;
    public final List list;
    public final String title;

    public final String url;

    public final int type;

    public final Resource resource;

    public ResourceLoadCallback(ResourceSyncManager host, Activity activity, List list, String title, String url, int type, Resource resource) {
        this.host = host;
        this.activity = activity;
        this.list = list;
        this.title = title;
        this.url = url;
        this.type = type;
        this.resource = resource;
    }

    @Override public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        // Non-success responses also arrive here, with their real HTTP code and a null body. Code
        // 0 therefore comes only from the failure path below, which lets handleResourceResult tell
        // an HTTP error from a request that never completed.
        String content = response.body();
        ResourceSyncManager.handleResourceResult(host, activity, response.code(), content, list, title, url, type, resource);
    }

    /**
     * Network failures are forwarded with no response code and no content.
     */
    @Override public void onFailure(retrofit2.Call<String> call, Throwable throwable) {
        ResourceSyncManager.handleResourceResult(host, activity, 0, null, list, title, url, type, resource);
    }

}
