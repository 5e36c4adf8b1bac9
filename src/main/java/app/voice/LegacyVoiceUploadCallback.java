/*
 * Handles the server reply to a voice upload started for a VoiceRecorder3. The raw body is parsed
 * as JSON, and only a reply with "result" true and a non-empty "objectId" counts as success. On
 * success a voice attachment is built from the recorder's start time, recorded duration, file
 * title and the uploaded file's size and passed to the state listener's onSaved, then
 * VoiceRecorder3.release() runs. The other four outcomes (empty body, false result, empty id,
 * malformed JSON) each call onError, clear the uploading flag and show the same failure toast.
 * Start and progress events are ignored.
 */
package app.voice;

import android.text.TextUtils;

import app.dalnetia.UploadListener;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVoice;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LegacyVoiceUploadCallback implements UploadListener {
    private final VoiceRecorder3 recorder;
    private final File audioFile;
    private final String fileType;

    public LegacyVoiceUploadCallback(VoiceRecorder3 recorder, File audioFile, String fileType) {
        this.recorder = recorder;
        this.audioFile = audioFile;
        this.fileType = fileType;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Result result) {
        // A null or empty body skips parsing and goes straight to the last failure branch.
        String rawData = result.getRawData();
        if (!TextUtils.isEmpty(rawData)) {
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(rawData);
                // optBoolean yields false when the key is missing or not boolean-like, so such a
                // reply fails the same way as an explicit false.
                if (object.optBoolean("result")) {
                    String objectId = object.optString("objectId");
                    if (!StringUtils3.isEmpty(objectId)) {
                        VoiceRecorder3.setUploading(recorder, false);
                        AttVoice audio = new AttVoice();
                        audio.setCreateTime(recorder.startTime);
                        audio.setFileLength(audioFile.length());
                        // getRecordedDuration is in milliseconds, because RecordingProgressTask
                        // adds it to a millisecond clock difference, so this stores whole seconds,
                        // truncated: 65400 ms becomes 65.
                        audio.setVoiceLength(recorder.getRecordedDuration() / 1000L);
                        audio.setUrl("");
                        audio.setObjectId("");
                        // The server id is stored only as the second object id; url and the first
                        // id stay empty.
                        audio.setObjectId2(objectId);
                        audio.setFileTitle(VoiceRecorder3.getFileTitleOf(recorder));
                        audio.setType(fileType);

                        Attachment attachment = new Attachment();
                        attachment.setAttachmentType(26);
                        attachment.setAtt_voice(audio);
                        if (VoiceRecorder3.getStateListenerOf(recorder) != null) {
                            VoiceRecorder3.getStateListenerOf(recorder).onSaved(attachment);
                        }
                        // Only the success path releases; every failure branch just clears the
                        // uploading flag and leaves the rest of the recorder state as it was.
                        VoiceRecorder3.release();
                    } else {
                        if (VoiceRecorder3.getStateListenerOf(recorder) != null) {
                            VoiceRecorder3.getStateListenerOf(recorder).onError();
                        }
                        VoiceRecorder3.setUploading(recorder, false);
                        ToastUtils2.showToast(recorder.context, "录音上传失败!");
                    }
                } else {
                    if (VoiceRecorder3.getStateListenerOf(recorder) != null) {
                        VoiceRecorder3.getStateListenerOf(recorder).onError();
                    }
                    VoiceRecorder3.setUploading(recorder, false);
                    ToastUtils2.showToast(recorder.context, "录音上传失败!");
                }
            } catch (JSONException e) {
                // After the stack trace, malformed JSON is handled exactly like a rejected upload.
                e.printStackTrace();
                if (VoiceRecorder3.getStateListenerOf(recorder) != null) {
                    VoiceRecorder3.getStateListenerOf(recorder).onError();
                }
                VoiceRecorder3.setUploading(recorder, false);
                ToastUtils2.showToast(recorder.context, "录音上传失败!");
            }
        } else {
            if (VoiceRecorder3.getStateListenerOf(recorder) != null) {
                VoiceRecorder3.getStateListenerOf(recorder).onError();
            }
            VoiceRecorder3.setUploading(recorder, false);
            ToastUtils2.showToast(recorder.context, "录音上传失败!");
        }
    }

    @Override
    public void onProgress(int i, int i1) {

    }
}
