/*
 * Forwards recorder time ticks and end-of-recording events to the callback of the wrapped
 * RecorderConnection, skipping each when that callback is null; raw audio buffers are ignored.
 */
package app.recorder.editor;

import app.core.media.RecordCallback;

/**
 * 录音监听器
 */
public class RecordListenerAdapter implements RecordCallback {
    public final GarvoTorPresenter.RecorderConnection listener;

    public RecordListenerAdapter(GarvoTorPresenter.RecorderConnection listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeChanged(long millis, String text) {
        if (this.listener.getCallback() != null) {
            this.listener.getCallback().onTimeChanged(millis, text);
        }
    }

    @Override
    public void onRecordEnd(boolean completed) {
        if (this.listener.getCallback() != null) {
            listener.getCallback().onCompleted(completed);
        }
    }

    @Override
    public void onBufferRead(byte[] bytes, int status, int length) {

    }
}
