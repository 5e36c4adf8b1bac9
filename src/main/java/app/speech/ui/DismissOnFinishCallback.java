/*
 * Wraps a record result listener so the dialog closes once recording starts or conversion
 * succeeds. Each event reaches the wrapped listener before the dismiss.
 */
package app.speech.ui;

import android.support.annotation.NonNull;

import audio.recorder.RecordResultListener;
import audio.recorder.dialog.RecordDialog;

import java.io.File;

public class DismissOnFinishCallback implements RecordResultListener {

    @NonNull
    public final RecordDialog dialog;

    @NonNull
    public final RecordResultListener callback;

    public DismissOnFinishCallback(@NonNull RecordDialog dialog, @NonNull RecordResultListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onConvertSuccess(@NonNull File src, @NonNull String dest, long recordedTimeMillis) {
        callback.onConvertSuccess(src, dest, recordedTimeMillis);
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        callback.onStart();
        dialog.dismiss();
    }

    /**
     * Errors are only forwarded, so the dialog stays open after a failed conversion.
     */
    @Override
    public void onConvertError(@NonNull Throwable error) {
        callback.onConvertError(error);
    }
}
