/*
 * Transfer task that starts a VoiceLoadTask for the attachment at the requested position in the
 * SubjectAudioPlayer's list.
 */
package app.attachment.ui;

import android.os.AsyncTask;

import app.audio.player.TransferCallback;
import app.audio.player.TransferTask;

import com.elnoren.mobile.attachment.Attachment;
import com.fanzhou.loader.Result;

public class VoicePlayer2 extends TransferTask {
    public final SubjectAudioPlayer manager;
    public AsyncTask<Attachment, Integer, Result> loadTask;

    public VoicePlayer2(SubjectAudioPlayer manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void execute(long attachmentKey, int position, TransferCallback callback) {
        // An earlier load not yet cancelled is cancelled first, so an unfinished earlier load gets
        // onCancelled instead of reporting to its callback.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }

        loadTask = new VoiceLoadTask(this, callback, attachmentKey, position);
        //noinspection unchecked
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SubjectAudioPlayer.getAttachments(manager).get(position));
    }
}
