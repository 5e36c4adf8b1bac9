/*
 * Records audio for a page. execute starts RecorderActivity for a result through the viewer
 * fragment. onActivityResult then reads the UploadRecorderInfo stored under "recorder" in the
 * "args" bundle and hands it to an AudioUploadTask. That task encodes the file and calls triggerJs
 * with this handler's name.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.zallalix.RecorderActivity;
import com.elnoren.mobile.zallalix.UploadRecorderInfo;
import com.fanzhou.ui.WebClient;

import app.readsubject.TargetNames;

/**
 * CLIENT_VOICE_RECORD
 */
@TargetNames(name = "CLIENT_VOICE_RECORD")
public class VoiceRecordHandler extends BaseHandler {
    private Activity mActivity;
    /**
     * Fixed code 100, which onActivityResult compares against to recognize the recorder's result.
     */
    private int requestCode = 100;
    private UploadRecorderInfo recorderInfo;

    public VoiceRecordHandler(Activity context, WebClient callback) {
        super(context, callback);
        this.mActivity = context;
    }

    @Override
    public void execute(String param) {
        startRecorder();
    }

    private void uploadRecording(UploadRecorderInfo recorderInfo) {
        AudioUploadTask task = new AudioUploadTask(this, recorderInfo);
        task.execute();
    }

    private void startRecorder() {
        Intent intent = new Intent(mActivity, RecorderActivity.class);
        getViewerFragment().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // A fresh, empty info is set before the null check, so a result without an intent
            // leaves that empty object and uploads nothing.
            recorderInfo = new UploadRecorderInfo();
            if (data == null) {
                return;
            }
            Bundle bundle = data.getBundleExtra("args");
            //获取录音相关信息
            recorderInfo = (UploadRecorderInfo) bundle.get("recorder");
            // Every successful recording starts its own task, so several uploads can be in flight
            // at once.
            uploadRecording(recorderInfo);
        }
    }

}
