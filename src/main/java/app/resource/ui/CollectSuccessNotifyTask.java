/*
 * Tells a ResourceAddTask's listener that the add succeeded, passing its context, true, and its
 * successMessage or, when that is null, a fixed default message.
 */
package app.resource.ui;

public class CollectSuccessNotifyTask implements Runnable {

    public final ResourceAddTask request;

    public CollectSuccessNotifyTask(ResourceAddTask request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.listener != null) {
            request.listener.onResult(request.context, true, request.successMessage == null
                    ? "已收藏到我的-收藏" : request.successMessage);
        }
    }

}
