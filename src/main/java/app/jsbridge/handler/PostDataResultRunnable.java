/*
 * Runs on the UI thread to pass a PostDataTask's result code and error message to
 * OpenUrlHandler.forwardResult. It first re-checks that the activity and viewer fragment are still
 * alive.
 */
package app.jsbridge.handler;

public class PostDataResultRunnable implements Runnable {

    public final PostDataTask task;

    public PostDataResultRunnable(PostDataTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.owner.getActivity() != null && !task.owner.getActivity().isFinishing()
                && task.owner.getViewerFragment() != null && !task.owner.getViewerFragment().isFinishing()) {
            OpenUrlHandler.forwardResult(task.owner, task.resultCode, task.errorMessage);
        }
    }
}
