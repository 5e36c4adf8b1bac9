/*
 * Main-thread step of ResourceParseRunnable. It makes the parsed resource current when there is
 * one, then tells each non-null string callback of the loader the outcome.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;

public class ResultNotifyTask implements Runnable {

    public final ResourceParseRunnable request;
    public final Resource resource;

    public ResultNotifyTask(ResourceParseRunnable request, Resource resource) {
        this.request = request;
        this.resource = resource;
    }

    @Override
    public void run() {
        // A null resource keeps the previous current resource.
        if (resource != null) {
            ResourceManager.setCurrentResource(request.loader, resource);
        }
        for (ResourceManager.StringCallback observer : ResourceManager.getStringCallbacks(request.loader)) {
            if (observer != null) {
                // Status 1 calls onSuccess and any other value calls onError, both with the
                // result's message.
                if (request.result.getStatus() == 1) {
                    observer.onSuccess(request.result.getMessage());
                } else {
                    observer.onError(request.result.getMessage());
                }
            }
        }
    }

}
