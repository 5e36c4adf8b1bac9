/*
 * Handles the server reply for an uploaded voice file. A JSON reply with result true and a
 * non-blank objectId becomes a voice attachment handed to the listener, after which the recorder
 * instance is destroyed. Every other outcome (empty reply, bad JSON, false result, blank id)
 * reports upload failure, clears the uploading flag and shows a failure toast. Start and progress
 * events are ignored.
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
public class VoiceUploadCallback implements UploadListener {

    public final VoiceRecorder controller;
    public final File file;
    public final String type;

    public VoiceUploadCallback(VoiceRecorder controller, File file, String type) {
        this.controller = controller;
        this.file = file;
        this.type = type;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Result result) {
        // The raw response text is checked before parsing; a null or empty reply goes straight to
        // the failure branch.
        String response = result.getRawData();
        if (!TextUtils.isEmpty(response)) {
            try {
                // 解析上传返回的Json
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                // optBoolean yields false when the key is missing, so a reply without a result
                // field counts as failure.
                boolean req = jsonObject.optBoolean("result");
                if (req) {
                    String objectId = jsonObject.optString("objectId");
                    // A true result with a blank objectId falls through to the failure handling
                    // below instead of returning.
                    if (!StringUtils3.isBlank(objectId)) {
                        VoiceRecorder.setUploading(controller, false);
                        AttVoice attVoice = new AttVoice();
                        // Creation time comes from startTime, size in bytes from the uploaded
                        // file, and voice length in whole seconds: 65,400 recorded ms gives 65.
                        attVoice.setCreateTime(controller.startTime);
                        attVoice.setFileLength(file.length());
                        attVoice.setVoiceLength(VoiceRecorder.getRecordedMillisOf(controller) / 1000);
                        attVoice.setUrl("");
                        // The url and objectId stay empty; the server's id is stored in objectId2.
                        attVoice.setObjectId("");
                        attVoice.setObjectId2(objectId);
                        attVoice.setFileTitle(VoiceRecorder.getFileTitleOf(controller));
                        attVoice.setType(type);

                        Attachment att = new Attachment();
                        att.setAttachmentType(26);
                        att.setAtt_voice(attVoice);
                        // A record id is generated only when none is set; an existing id is reused
                        // as the cid.
                        if (TextUtils.isEmpty(VoiceRecorder.getCurrentRecordId())) {
                            VoiceRecorder.setRecordId(UUID.randomUUID().toString());
                        }
                        att.setCid(VoiceRecorder.getCurrentRecordId());
                        if (VoiceRecorder.getListenerOf(controller) != null) {
                            VoiceRecorder.getListenerOf(controller).onAttachmentReady(att);
                        }

                        // The instance is destroyed only on success; failure paths leave it in
                        // place with uploading cleared.
                        VoiceRecorder.destroyInstance();
                        return;
                    }

                }
                if (VoiceRecorder.getListenerOf(controller) != null) {
                    VoiceRecorder.getListenerOf(controller).onUploadFailed();
                }
                VoiceRecorder.setUploading(controller, false);
                ToastUtils2.show(controller.context, "上传失败!");
            } catch (JSONException e) {
                // Malformed JSON takes the same failure steps as a false result.
                e.printStackTrace();
                if (VoiceRecorder.getListenerOf(controller) != null) {
                    VoiceRecorder.getListenerOf(controller).onUploadFailed();
                }
                VoiceRecorder.setUploading(controller, false);
                ToastUtils2.show(controller.context, "上传失败!");
            }
        } else {
            if (VoiceRecorder.getListenerOf(controller) != null) {
                VoiceRecorder.getListenerOf(controller).onUploadFailed();
            }
            VoiceRecorder.setUploading(controller, false);
            ToastUtils2.show(controller.context, "上传失败!");
        }
    }

    @Override
    public void onProgress(int i, int i1) {
    }

}
