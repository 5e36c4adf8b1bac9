/*
 * Displays a video attachment card with a cover, title, size and an upload status line; the user
 * can play the video and, while the view's status is active, remove it. bind fills the card from
 * the attachment's video, shows the stored upload status when the video has no server object id
 * yet, and sets up the remove icon. Live upload events go to uploadListener, which is registered
 * with the shared AttachmentUploader only while the window is visible. The onUpload* methods
 * update the status text and the uploading flag, and that flag decides whether removal cancels the
 * upload or removes the attachment.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.ui.AttachmentUploadListener;
import app.chat.group.AttachmentUploader;
import app.common.dialog.CustomDialog;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.note.listener.VideoAttachmentClickListener;
import app.note.listener.VideoCancelClickListener;
import app.note.listener.VideoPlayClickListener;
import app.note.listener.VideoRemoveClickListener;
import app.note.listener.VideoUploadListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

/**
 * 视频附件：封面、标题、大小与上传进度；点击播放，可编辑时可删除，上传中可取消
 */
public class ViewAttachmentNewVideo extends AttachmentView implements DialogInterface.OnClickListener {

    public Context context;
    public View rootView;
    public ImageView coverImage;
    public ImageView playIcon;
    public ImageView removeIcon;
    public TextView titleText;
    public TextView sizeText;
    public TextView progressText;
    /**
     * Id of the owning item; isOwn compares it with upload ids, and bind passes it to
     * getUploadStatus.
     */
    public String currentId;
    /**
     * Passed with currentId to getUploadStatus; fromOf exposes it.
     */
    public int from;
    /**
     * True from an attach or progress event until success, failure, removal or cancel;
     * confirmRemove uses it to choose between cancelling and removing.
     */
    public boolean uploading;
    /**
     * One instance per view, so the add and remove calls in onWindowVisibilityChanged and
     * cancelUpload refer to the same listener object.
     */
    public AttachmentUploadListener uploadListener = new VideoUploadListener(this);

    public ViewAttachmentNewVideo(Context context) {
        this(context, null);
    }

    public ViewAttachmentNewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent and added with explicit params so the card fills the width and
        // wraps its height; rootView is what gets hidden when the attachment cannot be shown.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_attachment_newvideo, null);
        addView(rootView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        coverImage = (ImageView) rootView.findViewById(R.id.ivVideoCover);
        playIcon = (ImageView) rootView.findViewById(R.id.ivVideoPlay);
        removeIcon = (ImageView) rootView.findViewById(R.id.iv_remove);
        titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        sizeText = (TextView) rootView.findViewById(R.id.tvSize);
        progressText = (TextView) rootView.findViewById(R.id.tv_process);
        // The play icon's listener is set once here, while the card's own click is set on each
        // bind with the video.
        playIcon.setOnClickListener(new VideoPlayClickListener(this));
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Upload events are heard only while the window is visible.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            AttachmentUploader.getInstance(getContext()).removeListener(uploadListener);
        } else {
            // addListener runs on every return to VISIBLE, with the same listener instance that
            // was removed.
            AttachmentUploader.getInstance(getContext()).addListener(uploadListener);
        }
    }

    @Override
    public void bind() {
        // Anything other than a type 28 or 29 attachment with a video part hides the card and
        // leaves the texts and listeners unchanged.
        if (attachment == null || (attachment.getAttachmentType() != 28 && attachment.getAttachmentType() != 29)
                || attachment.getAtt_video() == null) {
            rootView.setVisibility(GONE);
            return;
        }
        rootView.setVisibility(VISIBLE);
        AttVideo video = attachment.getAtt_video();
        titleText.setText(video.getFileTitle());
        sizeText.setText(formatFileSize(video.getFileLength()));
        ImageLoader.displayImage(context, video.getCoverUrl(), coverImage, R.drawable.bg_img_default);
        // Rebuilt on every bind so the card's click carries the current video.
        setOnClickListener(new VideoAttachmentClickListener(this, video));
        // Not yet on the server: the upload state of this attachment is shown.
        if (StringUtils3.isEmpty(video.getObjectId()) && StringUtils3.isEmpty(video.getObjectId2())) {
            // This is the stored status, not live progress: a value of 1 shows the failed text and
            // any other value shows the waiting text, until an onUpload* call replaces it.
            int state = AttachmentUploader.getInstance(context).getUploadStatus(attachment, from, currentId);
            progressText.setVisibility(VISIBLE);
            progressText.setText(state == 1 ? R.string.voiceattachment_upload_failed : R.string.voiceattachment_wait_upload);
        } else {
            progressText.setVisibility(GONE);
        }
        // status and STATE_ACTIVE come from AttachmentView; only in that state is the remove icon
        // shown and wired.
        if (status == STATE_ACTIVE) {
            removeIcon.setVisibility(VISIBLE);
            removeIcon.setOnClickListener(new RemoveIconClick());
        } else {
            removeIcon.setVisibility(GONE);
            removeIcon.setOnClickListener(null);
        }
    }

    /**
     * Sizes in 1024 steps with one truncated decimal, e.g. 1536 gives "1.5KB".
     */
    public String formatFileSize(long fileLength) {
        // For example, 2047 gives kb 1 and mb 0, and 1023 * 10 / 1024 = 9, so "1.9KB". 3670016
        // gives mb 3, and 524288 * 10 / 1048576 = 5, so "3.5MB". Anything under 1024, including
        // negative lengths, is printed as plain bytes, such as "900B".
        long kb = fileLength / 1024;
        if (kb > 0) {
            long mb = fileLength / (1024 * 1024);
            if (mb > 0) {
                // Multiplying the remainder by 10 before dividing gives the tenths digit, which
                // stays between 0 and 9 because the remainder is below the divisor.
                return mb + "." + fileLength % (1024 * 1024) * 10 / (1024 * 1024) + "MB";
            }
            return kb + "." + fileLength % 1024 * 10 / 1024 + "KB";
        }
        return fileLength + "B";
    }

    public void onUploadAttached() {
        uploading = true;
        progressText.setVisibility(VISIBLE);
        progressText.setText("0%");
    }

    public void onUploadProgress(int fileIndex, int percentage) {
        uploading = true;
        progressText.setVisibility(VISIBLE);
        progressText.setText(percentage + "%");
    }

    public void onUploadSuccess() {
        uploading = false;
        progressText.setVisibility(GONE);
    }

    public void onUploadFailed() {
        uploading = false;
        progressText.setVisibility(VISIBLE);
        progressText.setText(R.string.voiceattachment_upload_failed);
    }

    public void onUploadRemoved() {
        uploading = false;
        progressText.setVisibility(GONE);
    }

    /**
     * Stops waiting for the upload of this video and takes it away.
     */
    public void cancelUpload() {
        // The listener is removed before notifyListeners, so no further upload events reach this
        // view after cancelling.
        uploading = false;
        AttachmentUploader.getInstance(context).removeListener(uploadListener);
        notifyListeners();
    }

    private void confirmRemove() {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageText(context.getString(R.string.delete_attachemt_message));
        dialog.setCancelButton(R.string.cancel, null);
        // While an upload is running, OK cancels it through VideoCancelClickListener; otherwise
        // VideoRemoveClickListener handles the removal.
        if (uploading) {
            dialog.setOkButton(R.string.ok, new VideoCancelClickListener(this));
        } else {
            dialog.setOkButton(R.string.ok, new VideoRemoveClickListener(this));
        }
        dialog.show();
    }

    private void openPlayer() {
        Intent intent = new Intent(context, AttachmentVideoActivity.class);
        // The attachment is cast to Parcelable for the extra, so an Attachment instance that is
        // not Parcelable makes this cast throw ClassCastException.
        intent.putExtra("videoAttachment", (android.os.Parcelable) attachment);
        context.startActivity(intent);
    }

    private void showNetworkDialog() {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageText(context.getString(R.string.comment_no_wifi_message_without_size));
        dialog.setCancelButton(R.string.cancel, null);
        // This view is the OK listener, so Continue reaches onClick below and opens the player.
        dialog.setOkButton(R.string.continuation, this);
        dialog.show();
    }

    /**
     * "Continue" of the mobile network prompt.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        openPlayer();
    }

    /**
     * Ids of the edit screen may carry NoteEditFragment's prefix; the upload belongs here when the
     * ids match either way.
     */
    private boolean isOwn(UploadAttachment upload) {
        // Any null id counts as not belonging here, so a view without currentId ignores every
        // upload.
        if (upload == null || currentId == null || upload.getId() == null) {
            return false;
        }
        String prefix = app.note.detail.NoteEditFragment.ID_PREFIX;
        // The prefix is quoted and anchored, so only a leading occurrence is removed and its
        // characters are matched literally. With a prefix p, the ids p + "12" and "12" both reduce
        // to "12" and match.
        return StringUtils3.isSame(currentId.replaceFirst("^" + java.util.regex.Pattern.quote(prefix), ""),
                upload.getId().replaceFirst("^" + java.util.regex.Pattern.quote(prefix), ""));
    }

    /**
     * A tap on the remove icon always asks for confirmation first.
     */
    private class RemoveIconClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            confirmRemove();
        }
    }

    /**
     * Static accessors let the separate listener classes reach this view's fields and private
     * methods.
     */
    public static Attachment attachmentOf(ViewAttachmentNewVideo view) {
        return view.attachment;
    }

    public static int fromOf(ViewAttachmentNewVideo view) {
        return view.from;
    }

    public static boolean isOwnAttachment(ViewAttachmentNewVideo view, UploadAttachment upload) {
        return view.isOwn(upload);
    }

    public static Context getAttachmentContext(ViewAttachmentNewVideo view) {
        return view.context;
    }

    /**
     * Opens the player directly; the network prompt is a separate call through showNetworkPrompt.
     */
    public static void openVideo(ViewAttachmentNewVideo view) {
        view.openPlayer();
    }

    public static void playVideo(ViewAttachmentNewVideo view) {
        view.openPlayer();
    }

    public static void showNetworkPrompt(ViewAttachmentNewVideo view) {
        view.showNetworkDialog();
    }

    /**
     * Calls notifyListeners without unregistering the upload listener, unlike cancelUpload.
     */
    public static void removeVideo(ViewAttachmentNewVideo view) {
        view.notifyListeners();
    }
}
