/*
 * Implements ShareActionHandler over a PlayerRepository and a PlaybackCallback.
 */
package garvotor.presenter;

import android.app.Activity;

import app.recorder.editor.PlayerRepository;
import garvotor.callback.PlaybackCallback;

import java.lang.ref.WeakReference;

public class ShareHandlerImpl implements ShareActionHandler {

    public PlayerRepository repository;
    public PlaybackCallback callback;

    public ShareHandlerImpl(PlaybackCallback callback, PlayerRepository repository) {
        this.callback = callback;
        this.repository = repository;
    }

    // Does nothing in this implementation
    @Override
    public void startPlayback(WeakReference<Activity> activity, String voiceUrl, boolean mute, boolean blackMode, boolean disable, String noteType, String shareUrl) {

    }

    /**
     * Reads the URL from the repository on every call, so the value reflects the repository's
     * state at call time.
     */
    @Override
    public String getAudioUrl() {
        return this.repository.getAudioUrl();
    }

}
