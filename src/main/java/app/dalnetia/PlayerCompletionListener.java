/*
 * Loads the file at a requested index of SubjectAudioPlayer's list through a LoadFileTask on the
 * shared thread pool, keeping only the latest task.
 */
package app.dalnetia;

import android.os.AsyncTask;

import app.audio.player.TransferCallback;
import app.audio.player.TransferTask;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.fanzhou.loader.Result;

public class PlayerCompletionListener extends TransferTask {
    public final SubjectAudioPlayer owner;
    public AsyncTask<DalneTiaFile1, Integer, Result> task;

    public PlayerCompletionListener(SubjectAudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void execute(long requestId, int index, TransferCallback callback) {
        // Cancelling the earlier task with interruption means a superseded request's onPostExecute
        // does not run, so its callback gets no late success.
        if (task != null && !task.isCancelled()) task.cancel(true);
        task = new LoadFileTask(this, callback, requestId, index);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new DalneTiaFile1[]{SubjectAudioPlayer.getFiles(this.owner).get(index)});
    }
}
