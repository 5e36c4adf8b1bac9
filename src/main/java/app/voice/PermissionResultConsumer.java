/*
 * Receives the record-audio permission result from an RxJava stream and passes it to the optional
 * callback first. On denial it destroys the recorder instance when no record file exists, then
 * shows the permission toast.
 */
package app.voice;

import android.content.Context;

import app.common.util.ToastUtils2;

import com.elnoren.libhtmleditor.R;

import io.reactivex.functions.Consumer;

public class PermissionResultConsumer implements Consumer<Boolean> {

    public final VoiceRecorder controller;
    public final VoiceRecorder.PermissionCallback callback;

    public PermissionResultConsumer(VoiceRecorder controller, VoiceRecorder.PermissionCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (callback != null) {
            callback.onResult(aBoolean);
        }
        if (!aBoolean) {
            // When a record file exists, the instance is kept and only the toast is shown.
            if (!VoiceRecorder.hasRecordFile()) {
                VoiceRecorder.destroyInstance();
            }
            Context context = controller.context;
            ToastUtils2.show(context, context.getResources().getString(R.string.public_permission_record_audio));
        }
    }

}
