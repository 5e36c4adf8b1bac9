/*
 * Runnable that passes a UrlLoadRunnable's success flag and error message to
 * OpenUrlHandler.forwardResult, reaching the handler through the task's owner.
 */
package app.jsbridge.handler;

public class AttachmentPostResultRunnable implements Runnable {
    public final UrlLoadRunnable task;

    public AttachmentPostResultRunnable(UrlLoadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The result is forwarded only while both the activity and the viewer fragment exist and
        // are not finishing; otherwise it is dropped.
        if (task.owner.getActivity() != null && !task.owner.getActivity().isFinishing()
                && task.owner.getViewerFragment() != null && !task.owner.getViewerFragment().isFinishing()) {
            OpenUrlHandler.forwardResult(task.owner, task.success,
                    task.errorMessage);
        }
    }
}
