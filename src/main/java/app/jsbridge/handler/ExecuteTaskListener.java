/*
 * Dialog click listener that starts the stored AsyncTask on DeleteRecentlyHandler's executor. It
 * passes the application context as the only parameter, which tasks such as SaveCataTask read as
 * params[0].
 */
package app.jsbridge.handler;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class ExecuteTaskListener implements DialogInterface.OnClickListener {

    public final DeleteRecentlyHandler owner;
    public final AsyncTask task;

    public ExecuteTaskListener(DeleteRecentlyHandler owner, AsyncTask task) {
        this.owner = owner;
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.executeOnExecutor(DeleteRecentlyHandler.getExecutor(), new Context[]{owner.getActivity().getApplication()});
    }
}
