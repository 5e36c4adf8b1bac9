/*
 * Bridges a cache result to the recorder: on success it calls bindRecorder on the stored
 * RecorderController with the activity reference, result flag and transfer listener it was built
 * with, while onError takes no action.
 */
package app.recorder.editor;

import app.ui.listener.TransferListener;

import com.selnevio.garvotor.service.CacheAudioService;

import java.lang.ref.WeakReference;

public class AudioSaveCallback implements CacheAudioService.CacheResultListener {
    public final WeakReference activityRef;
    public final TransferListener callback;
    public final boolean showResult;
    public final RecorderController saver;

    public AudioSaveCallback(RecorderController saver, WeakReference activityRef,
                             boolean showResult, TransferListener callback) {
        this.saver = saver;
        this.activityRef = activityRef;
        this.showResult = showResult;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * The constructor values are passed through unchanged and in the same order.
     */
    @Override
    public void onSuccess() {
        this.saver.bindRecorder(this.activityRef, this.showResult, this.callback);
    }
}
