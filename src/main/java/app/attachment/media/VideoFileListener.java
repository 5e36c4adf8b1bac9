/*
 * Turns the cloud disk's answer to a video upload into a video attachment for a
 * MediaHelper.VideoCallback. onResult reads the raw JSON and accepts it only when result is true
 * or 1 and an objectId is present. On success, buildVideoAttachment combines the answer with the
 * length, size, name and suffix given at construction and the shared cover address. Every other
 * outcome ends in a single onError, with the most specific message available. onStart and
 * onProgress do nothing here; subclasses use them to show progress.
 */
package app.attachment.media;

import android.text.TextUtils;

import app.dalnetia.UploadTask2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

/**
 * Listens to the upload of a video to the cloud disk; once it is up, the listener gets a video
 * attachment (type 29) made from the server's answer (objectId, resid) and the video's length,
 * size, name, type and cover.
 */
public class VideoFileListener implements UploadTask2.RecognizeListener {

    /**
     * Becomes the attachment's create time in buildVideoAttachment.
     */
    public final long startTime;
    public final long videoSize;
    public final long time;
    public final String fileName;
    public final String suffix;
    public final MediaHelper.VideoCallback listener;

    public VideoFileListener(long startTime, long videoSize, long time, String fileName, String suffix,
                             MediaHelper.VideoCallback listener) {
        this.startTime = startTime;
        this.videoSize = videoSize;
        this.time = time;
        this.fileName = fileName;
        this.suffix = suffix;
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int current, int total) {
    }

    @Override
    public void onResult(Result result) {
        String error = "上传视频失败";
        if (result != null && result.getStatus() == 1 && !TextUtils.isEmpty(result.getRawData())) {
            try {
                JSONObject json = new JSONObject(result.getRawData());
                String objectId = json.optString("objectId");
                // The same acceptance rule as the generic upload: result is true or 1, and
                // objectId is non-empty.
                if ((json.optBoolean("result") || json.optInt("result") == 1) && !TextUtils.isEmpty(objectId)) {
                    if (listener != null) {
                        listener.onSuccess(buildVideoAttachment(objectId, json.optString("resid"),
                                startTime, videoSize, time, fileName, suffix));
                    }
                    // Returning here keeps a successful upload from also reaching the onError call
                    // below.
                    return;
                }
                // The server's msg replaces the default text only when it is non-empty.
                if (!TextUtils.isEmpty(json.optString("msg"))) {
                    error = json.optString("msg");
                }
            } catch (Exception e) {
                // Unparsable JSON leaves the default failure message.
                e.printStackTrace();
            }
        } else if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            // A failed status, or an empty body, reports the loader's own message when it has one.
            error = result.getMessage();
        }
        if (listener != null) {
            listener.onError(error);
        }
    }

    /** A video attachment (type 29) for an uploaded video. */
    public static Attachment buildVideoAttachment(String objectId, String resid, long createTime, long videoSize,
                                                  long time, String fileName, String suffix) {
        AttVideo video = new AttVideo();
        video.setObjectId2(objectId);
        video.setResid(resid);
        video.setCreateTime(createTime);
        video.setFileLength(videoSize);
        video.setVideoLength(time);
        video.setFileTitle(fileName);
        video.setType(suffix);
        // The cover is read when the attachment is built, so a cover that is not up yet is stored
        // as "".
        video.setCoverUrl(MediaHelper.coverUrl);
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(29);
        attachment.setAtt_video(video);
        return attachment;
    }
}
