/*
 * Declares audio playback: startPlayback takes the note's voice id, flags for local source, online
 * mode and autoplay, plus tag and page strings. It reports through PlayerCallback, and getAudioUrl
 * returns an audio URL.
 */
package app.recorder.editor;

import android.app.Activity;

import java.lang.ref.WeakReference;

public interface PlayerRepository extends Callbacks {
    void startPlayback(WeakReference<Activity> activityReference, String voiceId, boolean local, boolean online, boolean autoPlay,
                              String tag, String viewPage, PlayerCallback listener);

    String getAudioUrl();

    /**
     * Adds download, playback, progress, timing, preparation, completion and loading events to the
     * plain success and error results.
     */
    interface PlayerCallback<ResultType> extends ResultCallback<ResultType> {
        void onDownloadResult(String url, boolean success);
        void onPlay();
        void onPause();
        void onProgressUpdated(int progress);
        void onCancel();
        void onTimeChanged(long duration, String extra);
        void onPrepared();
        void onCompleted(boolean error);
        void onStopped();
        void onLoadingChanged(boolean loading);
    }
}
