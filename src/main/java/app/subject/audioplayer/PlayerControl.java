/*
 * Supplies media URLs to the player. Each execute call cancels the previous MediaUrlLoadTask if it
 * is not already cancelled, then starts a new one on the thread pool for the profile at position,
 * so a newer request replaces an older one.
 */
package app.subject.audioplayer;

import android.os.AsyncTask;

import app.audio.player.TransferCallback;
import app.audio.player.TransferTask;

import com.elnoren.mobile.subject.audioplayer.SubjectAudioProfile;
import com.fanzhou.loader.Result;

public class PlayerControl extends TransferTask {

    public final AudioPlaylistManager manager;
    public AsyncTask<SubjectAudioProfile, Integer, Result> loadTask;

    public PlayerControl(AudioPlaylistManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute(long requestId, int position, TransferCallback listener) {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new MediaUrlLoadTask(this, listener, requestId, position);

        // position must lie within the manager's profiles, otherwise get throws
        // IndexOutOfBoundsException.
        SubjectAudioProfile profile = AudioPlaylistManager.getProfiles(manager).get(position);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, profile);
    }
}
