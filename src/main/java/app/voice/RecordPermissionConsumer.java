/*
 * Receives the single granted-or-not result of the storage and audio permission request that
 * VoiceRecorder2.requestPermissionsAndRecord subscribes it to. The result is always forwarded to
 * the optional callback first. On denial the shared recorder is discarded unless it already holds
 * a recorded or temporary file, and a localized permission toast is shown.
 */
package app.voice;

import android.content.Context;

import app.common.util.ToastUtils2;

import com.elnoren.libhtmleditor.R;

public class RecordPermissionConsumer implements io.reactivex.functions.Consumer<Boolean> {
    private final VoiceRecorder2 recorder;
    private final VoiceRecorder2.PermissionCallback callback;

    public RecordPermissionConsumer(VoiceRecorder2 recorder, VoiceRecorder2.PermissionCallback callback) {
        this.recorder = recorder;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (callback != null) {
            callback.onPermissionResult(granted);
        }
        if (!granted) {
            // A recorder that already has a file is kept so that recording is not lost just
            // because permission was refused now.
            if (!VoiceRecorder2.hasVoiceFile()) {
                VoiceRecorder2.resetInstance();
            }
            Context context = recorder.context;
            ToastUtils2.showToast(context, context.getResources().getString(R.string.public_permission_record_audio));
        }
    }
}
