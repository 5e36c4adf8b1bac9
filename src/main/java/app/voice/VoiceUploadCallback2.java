/*
 * Handles the server reply to an upload started by VoiceRecorder2.uploadFile. The raw body is
 * parsed as JSON, and only a reply with "result" true and a non-empty "objectId" counts as
 * success. On success a voice attachment is built from the recorder's start time, duration, file
 * title and the uploaded file's size, tagged with the shared cid, passed to the RecordListener's
 * onAttachmentReady, and the shared instance is reset. The other four outcomes each report
 * onUploadFailed, clear the uploading flag and show a failure toast. Start and progress events are
 * ignored.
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
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class VoiceUploadCallback2 implements UploadListener {
    private final VoiceRecorder2 recorder;
    private final File audioFile;
    private final String fileType;

    public VoiceUploadCallback2(VoiceRecorder2 recorder, File audioFile, String fileType) {
        this.recorder = recorder;
        this.audioFile = audioFile;
        this.fileType = fileType;
    }

    @Override
    public void onResult(Result result) {
        String rawData = result.getRawData();
        // A null or empty body skips parsing and goes straight to the last failure branch.
        if (!TextUtils.isEmpty(rawData)) {
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(rawData);
                // optBoolean yields false for a missing or non-boolean key, so such a reply takes
                // the same path as an explicit false.
                if (object.optBoolean("result")) {
                    String objectId = object.optString("objectId");
                    if (!StringUtils3.isEmpty(objectId)) {
                        recorder.setUploading(false);
                        AttVoice audio = new AttVoice();
                        audio.setCreateTime(recorder.startTime);
                        audio.setFileLength(audioFile.length());
                        // getDuration comes from the temp file size in stopRecording; 30000 ms is
                        // stored as 30 seconds, truncated.
                        audio.setVoiceLength(recorder.getDuration() / 1000L);
                        audio.setUrl("");
                        audio.setObjectId("");
                        // The server id goes only into the second object id; url and the first id
                        // stay empty.
                        audio.setObjectId2(objectId);
                        audio.setFileTitle(recorder.getFileTitle());
                        audio.setType(fileType);

                        Attachment attachment = new Attachment();
                        attachment.setAttachmentType(26);
                        attachment.setAtt_voice(audio);
                        // The static cid is created only if empty, so this attachment shares the
                        // id that sendRecordedVoice or buildAttachment may already have set.
                        if(TextUtils.isEmpty(VoiceRecorder2.getCid())){
                            VoiceRecorder2.setCid(UUID.randomUUID().toString());
                        }
                        attachment.setCid(VoiceRecorder2.getCid());

                        if (recorder.getRecordListener() != null) {
                            recorder.getRecordListener().onAttachmentReady(attachment);
                        }
                        // The listener is called first because resetInstance runs release, which
                        // sets recordListener to null, and then clears cid.
                        VoiceRecorder2.resetInstance();
                    } else {
                        if (recorder.getRecordListener() != null) {
                            recorder.getRecordListener().onUploadFailed();
                        }
                        // Failures keep the instance and its voiceFile; clearing the flag lets
                        // onRecordClick, which skips while uploading, start another attempt.
                        recorder.setUploading(false);
                        ToastUtils2.showToast(recorder.context, "上传失败!");
                    }
                } else {
                    if (recorder.getRecordListener() != null) {
                        recorder.getRecordListener().onUploadFailed();
                    }
                    recorder.setUploading(false);
                    ToastUtils2.showToast(recorder.context, "上传失败!");
                }
            } catch (JSONException e) {
                // After the stack trace, malformed JSON is handled like a rejected upload.
                e.printStackTrace();
                if (recorder.getRecordListener() != null) {
                    recorder.getRecordListener().onUploadFailed();
                }
                recorder.setUploading(false);
                ToastUtils2.showToast(recorder.context, "上传失败!");
            }
        } else {
            if (recorder.getRecordListener() != null) {
                recorder.getRecordListener().onUploadFailed();
            }
            recorder.setUploading(false);
            ToastUtils2.showToast(recorder.context, "上传失败!");
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int i, int i1) {

    }
}
