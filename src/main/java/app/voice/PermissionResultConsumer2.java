/*
 * Consumes the RxPermissions result for storage and audio access and forwards it to an optional
 * callback. On denial it releases a recorder that has no recorded audio yet and shows the
 * record-audio permission toast.
 */
package app.voice;

import android.content.Context;

import app.common.util.ToastUtils2;

import com.elnoren.libhtmleditor.R;

import io.reactivex.functions.Consumer;

public class PermissionResultConsumer2 implements Consumer<Boolean> {
    public final VoiceRecorder3 recorder;
    public final VoiceRecorder3.ResultCallback callback;

    public PermissionResultConsumer2(VoiceRecorder3 recorder, VoiceRecorder3.ResultCallback callback) {
        this.recorder = recorder;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean granted) throws Exception {
        if (this.callback != null) {
            this.callback.onResult(granted);
        }
        // Unlike the callback, this denial cleanup runs even when no callback was given.
        if (!granted) {
            if (!VoiceRecorder3.hasOutputFile()) {
                VoiceRecorder3.release();
            }
            Context context = this.recorder.context;
            ToastUtils2.show(context, context.getResources().getString(R.string.public_permission_record_audio));
        }
    }
}
