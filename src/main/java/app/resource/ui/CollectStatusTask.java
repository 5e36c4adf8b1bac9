/*
 * Reports a batch collect outcome to the save task's listener, reached through the upload
 * request's task chain. Status 1 passes a true flag with the collected message. Any other status
 * passes a false flag with a failure message. Both go through onSucceeded.
 */
package app.resource.ui;

import app.common.util.ImageLoader;

public class CollectStatusTask implements Runnable{
    public final ResourceUploadTask request;
    public final int status;

    public CollectStatusTask(ResourceUploadTask request,int status){
        this.request=request;
        this.status=status;
    }

    @Override
    public void run() {
        if (status == 1) {
            // Nothing is reported once the application context is invalid or when no listener is
            // set.
            if (!ImageLoader.isContextInvalid(request.task.saveTask.appContext)) {
                if (request.task.saveTask.listener != null) {
                    request.task.saveTask.listener.onSucceeded(request.task.saveTask.context, request.task.resources, true, "已收藏到我的-收藏");
                }
            }
        } else {
            if (!ImageLoader.isContextInvalid(request.task.saveTask.appContext)) {
                if (request.task.saveTask.listener != null) {
                    request.task.saveTask.listener.onSucceeded(request.task.saveTask.context, request.task.resources, false, "操作失败");
                }
            }
        }
    }
}
