/*
 * Task callback for saving a note edit. It shows the progress view before the task runs.
 * Afterwards it hides the progress view and then either sets the activity result to OK and closes,
 * or shows the error message in a toast.
 */
package app.note.detail;

import android.app.Activity;
import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TData;

public class TaskResultCallback implements TaskCallback {
    public final NoteEditFragment owner;

    public TaskResultCallback(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {
        NoteEditFragment.getProgressView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object o) {
        // If the activity has been destroyed, it returns before touching any views, so the
        // progress view is not hidden.
        if (ImageLoader.isActivityDestroyed(NoteEditFragment.getTaskActivity(owner))) {
            return;
        }

        NoteEditFragment.getProgressView(owner).setVisibility(View.GONE);
        // A null result only hides the progress view and shows no message.
        if (o == null) {
            return;
        }

        // The result is cast to TData, so a result of any other type would throw here.
        TData td = (TData) o;
        // Only a result of 1 counts as success; any other value shows the error message and leaves
        // the screen open.
        if (td.getResult() == 1) {
            NoteEditFragment.getResultActivity(owner).setResult(Activity.RESULT_OK);
            NoteEditFragment.closeAfterSave(owner);
        } else {
            ToastUtils2.showText(NoteEditFragment.getErrorContext(owner), td.getErrorMsg());
        }
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
