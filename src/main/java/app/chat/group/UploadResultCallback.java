/*
 * Receives the events of a video upload and turns them into VideoManager dispatches. Start and
 * progress events are forwarded as they arrive. On the result, the raw response is parsed as JSON.
 * If it reports success with an objectId, the code builds a video attachment from the constructor
 * values and the VideoInfo, saves its relation to the local file, and dispatches success. Every
 * other outcome dispatches an upload error with a message.
 */
package app.chat.group;

import android.text.TextUtils;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.dalnetia.UploadTask2;

@NBSInstrumented
public class UploadResultCallback implements UploadTask2.RecognizeListener {

    public final VideoManager chatHelper;
    public final VideoManager.VideoInfo task;
    public final long time;
    public final long fileLength;
    public final String fileTitle;
    public final String type;
    public final File file;

    public UploadResultCallback(VideoManager chatHelper, VideoManager.VideoInfo task, long time, long fileLength, String fileTitle, String type, File file) {
        this.chatHelper = chatHelper;
        this.task = task;
        this.time = time;
        this.fileLength = fileLength;
        this.fileTitle = fileTitle;
        this.type = type;
        this.file = file;
    }

    @Override
    public void onResult(Result result) {
        String data = result.getRawData();
        // Empty or null raw data is reported with the same parse-failure message used when JSON
        // parsing throws.
        if (TextUtils.isEmpty(data)) {
            VideoManager.dispatchUploadError(chatHelper, task, "解析数据异常!");
        } else {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(data);
                // optBoolean gives false for a missing or non-boolean "result", so such responses
                // count as failures.
                boolean success = json.optBoolean("result");
                if (success) {
                    String fileId = json.optString("objectId");
                    String resid = json.optString("resid");
                    // optString returns an empty string when objectId is missing, so that case is
                    // reported here as an upload failure.
                    if (StringUtils3.isEmpty(fileId)) {
                        VideoManager.dispatchUploadError(chatHelper, task, "上传失败!");
                    } else {
                        // The video fields come from three sources: the constructor values for
                        // time, size, title and type; the server's objectId and resid; and the
                        // VideoInfo for length, dimensions and cover.
                        AttVideo localVideo = new AttVideo();
                        localVideo.setResid(resid);
                        localVideo.setCreateTime(time);
                        localVideo.setFileLength(fileLength);
                        localVideo.setVideoLength(task.getCreateTime());
                        localVideo.setUrl("");
                        localVideo.setObjectId("");
                        // The server id is stored in objectId2, while objectId and url stay empty.
                        localVideo.setObjectId2(fileId);
                        localVideo.setFileTitle(fileTitle);
                        localVideo.setType(type);
                        localVideo.setVideoWidth(task.getWidth());
                        localVideo.setVideoHeight(task.getHeight());
                        localVideo.setCoverUrl(task.getTitle());
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentType(29);
                        attachment.setAtt_video(localVideo);
                        // The relation to the local file path is saved before success is
                        // dispatched.
                        VideoManager.dispatchSaveVideoRelation(chatHelper, localVideo, file.getPath());
                        VideoManager.dispatchUploadSuccess(chatHelper, task, attachment);
                    }
                } else {
                    VideoManager.dispatchUploadError(chatHelper, task, "上传失败!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                VideoManager.dispatchUploadError(chatHelper, task, "解析数据异常!");
            }
        }
    }

    @Override
    public void onStart() {
        VideoManager.dispatchUploadStart(chatHelper, task);
    }

    @Override
    public void onProgress(int total, int read) {
        // The total argument is stored as the upload offset before progress is dispatched.
        task.setUploadOffset(total);
        VideoManager.dispatchUploadProgress(chatHelper, task);
    }
}
