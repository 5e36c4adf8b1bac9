/*
 * Runnable that calls finish() on the held CreateSubjectActivity when run.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.CreateSubjectActivity;

public class FinishActivityTask implements Runnable {
    public final CreateSubjectActivity activity;

    public FinishActivityTask(CreateSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
