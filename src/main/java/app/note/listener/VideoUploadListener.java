/*
 * Upload event listener bound to one video attachment view. Each callback first checks that the
 * event belongs to this view. It then compares the uploaded video's file path with the view's own
 * attachment and calls the matching view method only if the two are equal. The view's attachment
 * is state shared with the view, and onSuccess rewrites it, so later events are checked against
 * the updated attachment.
 */
package app.note.listener;

import app.attachment.ui.AttachmentUploadListener;
import app.common.util.StringUtils3;

import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVideo;

public class VideoUploadListener implements AttachmentUploadListener {
    public final ViewAttachmentNewVideo video;

    public VideoUploadListener(ViewAttachmentNewVideo video) {
        this.video = video;
    }

    @Override
    public void onAttached(UploadAttachment ua) {
        // This filter is shared by all five callbacks. The event must be non-null, have the same
        // from value as this view, pass the view's ownership check and have the same attachment
        // type.
        if (ua == null || ua.getFrom() != ViewAttachmentNewVideo.fromOf(video) || !ViewAttachmentNewVideo.isOwnAttachment(video, ua)
                || ua.getAttachmentType() != ViewAttachmentNewVideo.attachmentOf(video).getAttachmentType()) {
            return;
        }
        // If either object id is already set, the view's video counts as uploaded, so attach
        // events for it are ignored.
        if (!StringUtils3.isEmpty(ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getObjectId())
                || !StringUtils3.isEmpty(ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getObjectId2())) {
            return;
        }
        if (ua.getAttachment() == null)
            return;
        AttVideo att = ua.getAttachment().getAtt_video();
        // Only a non-empty file path equal to the view's current path counts as the same video.
        if (att != null && !StringUtils3.isEmpty(att.getFile_path())) {
            if (StringUtils3.isEqual(att.getFile_path(), ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getFile_path())) {
                video.onUploadAttached();
            }
        }
    }

    @Override
    public void onSuccess(UploadAttachment ua) {
        // 判断是否需要处理
        if (ua == null || ua.getFrom() != ViewAttachmentNewVideo.fromOf(video) || !ViewAttachmentNewVideo.isOwnAttachment(video, ua)
                || ua.getAttachmentType() != ViewAttachmentNewVideo.attachmentOf(video).getAttachmentType()) {
            return;
        }
        // Unlike the other callbacks, only the first object id is checked here. A null local path
        // in the view also stops the handler.
        if (!StringUtils3.isEmpty(ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getObjectId())
                || ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getFile_path() == null) {
            return;
        }
        if (ua.getAttachment() == null)
            return;
        AttVideo att = ua.getAttachment().getAtt_video();
        if (att != null && !StringUtils3.isEmpty(att.getFile_path())) {
            if (StringUtils3.isEqual(att.getFile_path(), ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getFile_path())) {
                // The view is told first. Then the incoming video, with its path cleared, replaces
                // the view's video. From then on the view's path is null, so a repeated success
                // event returns at the earlier check.
                video.onUploadSuccess();
                att.setFile_path(null);
                ViewAttachmentNewVideo.attachmentOf(video).setAtt_video(att);
            }
        }
    }

    @Override
    public void onFailure(UploadAttachment ua) {
        if (ua == null || ua.getFrom() != ViewAttachmentNewVideo.fromOf(video) || !ViewAttachmentNewVideo.isOwnAttachment(video, ua)
                || ua.getAttachmentType() != ViewAttachmentNewVideo.attachmentOf(video).getAttachmentType()) {
            return;
        }
        // As in onAttached, a video that already has either object id does not report a failure.
        if (!StringUtils3.isEmpty(ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getObjectId())
                || !StringUtils3.isEmpty(ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getObjectId2())) {
            return;
        }
        if (ua.getAttachment() == null)
            return;
        AttVideo att = ua.getAttachment().getAtt_video();
        if (att != null && !StringUtils3.isEmpty(att.getFile_path())) {
            if (StringUtils3.isEqual(att.getFile_path(), ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getFile_path())) {
                video.onUploadFailed();
            }
        }
    }

    @Override
    public void onRemoved(UploadAttachment ua) {
        // 判断是否需要处理
        if (ua == null || ua.getFrom() != ViewAttachmentNewVideo.fromOf(video) || !ViewAttachmentNewVideo.isOwnAttachment(video, ua)
                || ua.getAttachmentType() != ViewAttachmentNewVideo.attachmentOf(video).getAttachmentType()) {
            return;
        }
        // There is no object id check here, so removal is reported even for a video that is
        // already uploaded.
        if (ua.getAttachment() == null)
            return;
        AttVideo att = ua.getAttachment().getAtt_video();
        if (att != null && !StringUtils3.isEmpty(att.getFile_path())) {
            if (StringUtils3.isEqual(att.getFile_path(), ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getFile_path())) {
                video.onUploadRemoved();
            }
        }
    }

    @Override
    public void onProgress(UploadAttachment ua, int fileIndex, int percentage) {
        if (ua == null || ua.getFrom() != ViewAttachmentNewVideo.fromOf(video) || !ViewAttachmentNewVideo.isOwnAttachment(video, ua)
                || ua.getAttachmentType() != ViewAttachmentNewVideo.attachmentOf(video).getAttachmentType()) {
            return;
        }
        // Progress for a video that already has either object id is dropped.
        if (!StringUtils3.isEmpty(ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getObjectId())
                || !StringUtils3.isEmpty(ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getObjectId2())) {
            return;
        }
        if (ua.getAttachment() == null)
            return;
        AttVideo att = ua.getAttachment().getAtt_video();
        if (att != null && !StringUtils3.isEmpty(att.getFile_path())) {

            if (StringUtils3.isEqual(att.getFile_path(), ViewAttachmentNewVideo.attachmentOf(video).getAtt_video().getFile_path())) {
                // fileIndex and percentage are passed to the view unchanged.
                video.onUploadProgress(fileIndex, percentage);
            }
        }
    }
}
