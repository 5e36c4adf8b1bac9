/*
 * Passes the saved resources and the collected message to the save request's listener. This
 * happens only while the application context is still valid and a listener exists.
 */
package app.resource.ui;

import app.common.util.ImageLoader;

import java.util.List;

public class CollectSuccessTask implements Runnable {
    public final ResourceSaveTask2 request;
    public final List resources;

    public CollectSuccessTask(ResourceSaveTask2 request, List resources) {
        this.request = request;
        this.resources = resources;
    }

    @Override
    public void run() {
        if (!ImageLoader.isContextInvalid(request.appContext)) {
            if (request.listener != null) {
                request.listener.onFailed(request.context, resources, true, "已收藏到我的-收藏");
                request.listener.onSucceeded(request.context, resources, true, "已收藏到我的-收藏");
            }
        }
    }
}
