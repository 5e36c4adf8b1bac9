/*
 * Turns the outcome of an UploadTask2 upload into attachment state and notifications for the
 * listeners registered with AttachmentUploader. On an empty or refused response it posts an
 * UploadStatusEvent with status 2, removes the attachment id from SearchHistory and tells
 * listeners through onAttached. On success it copies the server identifiers, together with the
 * file details held here, into an AttVideo and passes that to AttachmentUploader. Progress is
 * rescaled so that the bar already shows progressRatio of the total when upload bytes begin.
 */
package app.chat.group;

import android.text.TextUtils;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.fanzhou.loader.Result;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.attachment.ui.AttachmentUploadListener;
import app.dalnetia.UploadTask2;
import app.common.util.StringUtils3;
import app.note.event.UploadStatusEvent;

/**
 * Upload task listener.
 */
public final class UploadResultListener implements UploadTask2.RecognizeListener {

    public final UploadAttachment attachment;
    /**
     * Creation time copied into the AttVideo.
     */
    public final long time;
    public final File file;
    public final long videoLength;
    public final String fileTitle;
    public final String type;
    public final String coverUrl;
    /**
     * Share of the total shown as done before any upload bytes count; see onProgress.
     */
    public final float progressRatio;

    public UploadResultListener(UploadAttachment attachment, long time, File file, long videoLength,
                                String fileTitle, String type, String coverUrl, float progressRatio) {
        this.attachment = attachment;
        this.time = time;
        this.file = file;
        this.videoLength = videoLength;
        this.fileTitle = fileTitle;
        this.type = type;
        this.coverUrl = coverUrl;
        this.progressRatio = progressRatio;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Result result) {
        // An empty body is handled the same way as a server refusal.
        String originalData = result.getRawData();
        if (TextUtils.isEmpty(originalData)) {
            String state = this.attachment.getId();
            if (!TextUtils.isEmpty(state)) {
                EventBus.getDefault().post(new UploadStatusEvent(state, 2));
                SearchHistory.getInstance().remove(state);
            }

            for (AttachmentUploadListener listener : AttachmentUploader.getListeners()) {
                if (listener != null) {
                    listener.onAttached(this.attachment);
                }
            }
        } else {

            try {
                JSONObject object = new JSONObject(originalData);
                // Only a true result flag counts as success; a missing flag reads as false and
                // takes the refusal branch.
                if (object.optBoolean("result")) {
                    String objectId = object.optString("objectId");
                    String resId = object.optString("resid");
                    String url = object.optString("puid");
                    // A successful reply without an objectId still notifies listeners and marks
                    // the attachment uploaded, but builds no video.
                    if (StringUtils3.isBlank(objectId)) {
                        for (AttachmentUploadListener listener : AttachmentUploader.getListeners()) {
                            if (listener != null) {
                                listener.onAttached(this.attachment);
                            }
                        }
                        this.attachment.setIsUploaded(1);
                        return;
                    }

                    Attachment attachment1 = this.attachment.getAttachment();
                    if (attachment1 != null) {
                        // Only attachment type 29 updates a video. Any other type uses nothing
                        // from the response beyond the uploaded mark at the end.
                        switch (this.attachment.getAttachmentType()) {
                            case 29:
                                // An existing video is updated in place, and it is resubmitted
                                // only if the upload attachment has an id. Otherwise a new
                                // AttVideo is built and attached.
                                AttVideo video = attachment1.getAtt_video();
                                if (video != null) {
                                    video.setResid(resId);
                                    video.setCreateTime(this.time);
                                    video.setFileLength(this.file.length());
                                    video.setVideoLength(this.videoLength);
                                    // The local url and old objectId are cleared, and the server
                                    // objectId is stored in objectId2.
                                    video.setUrl(null);
                                    video.setObjectId(null);
                                    video.setObjectId2(objectId);
                                    video.setFileTitle(this.fileTitle);
                                    video.setType(this.type);
                                    video.setCoverUrl(this.coverUrl);
                                    if (!TextUtils.isEmpty(this.attachment.getId())) {
                                        AttachmentUploader.submitVideo(video, this.attachment, false);
                                    }
                                } else {
                                    video = new AttVideo();
                                    video.setResid(resId);
                                    video.setCreateTime(this.time);
                                    video.setFileLength(this.file.length());
                                    video.setVideoLength(this.videoLength);
                                    video.setUrl(null);
                                    video.setObjectId(null);
                                    video.setObjectId2(objectId);
                                    video.setFileTitle(this.fileTitle);
                                    video.setType(this.type);
                                    video.setCoverUrl(this.coverUrl);
                                    AttachmentUploader.attachVideo(video, this.attachment);
                                }
                            default:
                        }
                    }
                } else {
                    // Same handling as an empty response.
                    String id = this.attachment.getId();
                    if (!TextUtils.isEmpty(id)) {
                        EventBus.getDefault().post(new UploadStatusEvent(id, 2));
                        SearchHistory.getInstance().remove(id);
                    }

                    for (AttachmentUploadListener listener : AttachmentUploader.getListeners()) {
                        if (listener != null) {
                            listener.onAttached(this.attachment);
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON still releases listeners through onAttached, but posts no status
                // event and leaves SearchHistory untouched.
                e.printStackTrace();
                for (AttachmentUploadListener listener : AttachmentUploader.getListeners()) {
                    if (listener != null) {
                        listener.onAttached(this.attachment);
                    }
                }
            }
        }

        // Every path that completes normally marks the attachment uploaded; the blank-objectId
        // path sets the same mark before returning.
        this.attachment.setIsUploaded(1);
    }

    @Override
    public void onProgress(int offset, int total) {
        for (AttachmentUploadListener listener : AttachmentUploader.getListeners()) {
            if (listener != null) {
                // With progressRatio 0.2, offset 50 and total 100: 50 × 0.8 + 100 × 0.2 = 60. The
                // reported value runs from 20 at the start to 100 when offset reaches total.
                listener.onProgress(this.attachment, (int) (offset * (1 - this.progressRatio) + total * this.progressRatio), total);
            }
        }

    }
}
