/*
 * Wraps a full sync in an AsyncTask, so the callback gets onPreExecute and then the Boolean result
 * on the main thread.
 */
package app.note.video;

import android.content.Context;
import android.os.AsyncTask;

import app.common.task.TaskCallback;

/**
 * 同步任务：在后台把本地未发送的笔记发到服务器，结果（是否全部成功）交给回调
 */
public class NoteSyncTask extends AsyncTask<Void, Void, Boolean> {
    public final Context context;
    public TaskCallback callback;

    public NoteSyncTask(Context context) {
        this.context = context;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The sends run on this task's own background thread, not on the manager's executor; the
        // manager still posts its sync events to the main thread.
        return CloudNoteManager.getInstance(context).syncUnfinished();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback != null) {
            callback.onPostExecute(success);
        }
    }
}
