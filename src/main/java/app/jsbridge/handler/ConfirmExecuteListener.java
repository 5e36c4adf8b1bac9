/*
 * Runs a prepared background task when a dialog button is clicked, on TopRecentRecordHandler's
 * shared executor, passing the owner's Application as its argument.
 */
package app.jsbridge.handler;

import android.app.Application;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class ConfirmExecuteListener implements DialogInterface.OnClickListener {
    public final TopRecentRecordHandler owner;
    public final AsyncTask<Application, Void, String> task;

    public ConfirmExecuteListener(TopRecentRecordHandler owner, AsyncTask<Application, Void, String> task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is looked up at click time; an AsyncTask may be executed only once.
        task.executeOnExecutor(TopRecentRecordHandler.getExecutor(), owner.getActivity().getApplication());
    }
}
