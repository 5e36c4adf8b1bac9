/*
 * Turns the relation list from MediaHelper.uploadFiles into a video attachment, using the video
 * details given at construction.
 */
package app.attachment.media;

import com.elnoren.mobile.note.bean.FileRelation;

import java.util.List;

/**
 * The video file is uploaded (MediaHelper.uploadFiles): the listener gets a video attachment
 * (type 29) made from the uploaded file's relation.
 */
public class VideoUploadListener implements MediaHelper.UploadCallback {

    public final long startTime;
    public final long videoSize;
    public final long time;
    public final String fileName;
    public final MediaHelper.VideoCallback listener;

    public VideoUploadListener(long startTime, long videoSize, long time, String fileName,
                               MediaHelper.VideoCallback listener) {
        this.startTime = startTime;
        this.videoSize = videoSize;
        this.time = time;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void onComplete(List<FileRelation> result) {
        if (listener == null) {
            return;
        }
        // Guards against a completion with nothing uploaded, which would otherwise fail on get(0).
        if (result == null || result.isEmpty()) {
            listener.onError("上传视频失败");
            return;
        }
        // Only the first relation is used. The resid is passed as null, and the suffix comes from
        // the uploaded file's name, not from the caller.
        FileRelation relation = result.get(0);
        listener.onSuccess(VideoFileListener.buildVideoAttachment(relation.getObjectid(), null,
                startTime, videoSize, time, fileName, relation.getSuffix()));
    }

    @Override
    public void onError(String error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
