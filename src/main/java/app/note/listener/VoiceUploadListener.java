/*
 * Reacts to upload events for the attachment shown by one ViewAttachmentNewVoice. Each handler
 * keeps only events whose from value and attachment type equal the view's and that matchesOf
 * accepts. Most handlers also require that the view's voice has no object id yet and that the
 * event's voice has the same local path. Matching events call the view's show methods or
 * updateProgress. A success moves the uploaded voice into the view and copies its ids into
 * same-path playlist entries.
 */
package app.note.listener;

import app.attachment.ui.AttachmentUploadListener;
import app.common.util.StringUtils3;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.bean.AttVoice;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;

import java.util.List;

public class VoiceUploadListener implements AttachmentUploadListener {
    public final ViewAttachmentNewVoice voice;

    public VoiceUploadListener(ViewAttachmentNewVoice voice) {
        this.voice = voice;
    }

    /**
     * 同步所有语音附件
     */
    private void syncVoiceAttachments(Attachment attachment) {
        // With no playlist callback, or a null or empty list, there is nothing to sync.
        if (null == ViewAttachmentNewVoice.playlistCallbackOf(voice)) {
            return;
        }
        List<Attachment> attachments = ViewAttachmentNewVoice.playlistCallbackOf(voice).getAttachments();
        if (null == attachments || attachments.isEmpty()) {
            return;
        }
        // The view's voice is read before onSuccess replaces it, so its local path still
        // identifies which entries were waiting for this upload.
        AttVoice voiceToBeUploaded = ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice();
        for (int i = 0; i < attachments.size(); i++) {
            AttVoice att_voice = attachments.get(i).getAtt_voice();
            // Only entries with neither object id are candidates, so an entry that already has
            // either id is never overwritten.
            if (StringUtils3.isEmpty(att_voice.getObjectId2()) && StringUtils3.isEmpty(att_voice.getObjectId())) {
                if (StringUtils3.isEqual(voiceToBeUploaded.getLocal_Path(), att_voice.getLocal_Path())) {
                    // A matching entry loses its local path and takes both ids from the uploaded
                    // voice, so several entries that share one local file all switch together.
                    att_voice.setLocal_Path(null);
                    att_voice.setObjectId(attachment.getAtt_voice().getObjectId());
                    att_voice.setObjectId2(attachment.getAtt_voice().getObjectId2());
                }
            }
        }
    }

    @Override
    public void onSuccess(UploadAttachment uploadAttachment) {
        // Events from another source, for another attachment, or of another type are ignored, and
        // the same guard opens every handler.
        if (null != uploadAttachment && uploadAttachment.getFrom() == ViewAttachmentNewVoice.fromOf(voice) && ViewAttachmentNewVoice.matchesOf(voice, uploadAttachment)) {
            if (uploadAttachment.getAttachmentType() == ViewAttachmentNewVoice.attachmentOf(voice).getAttachmentType()) {
                // Once the view's voice has an objectId, success events are ignored. Here
                // objectId2 alone does not stop the handler.
                if (!StringUtils3.isBlank(ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getObjectId())) {
                    return;
                }
                // Without a local path there is nothing to compare the event with, so the event is
                // dropped.
                if (StringUtils3.isBlank(ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getLocal_Path())) {
                    return;
                }
                if (null != uploadAttachment.getAttachment()) {
                    AttVoice att_voice = uploadAttachment.getAttachment().getAtt_voice();
                    if (null != att_voice && StringUtils3.isEqual(att_voice.getLocal_Path(), ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getLocal_Path())) {
                        voice.showIdle();
                        // The sync runs before setAtt_voice below, while the view still holds the
                        // old voice whose local path it uses as the key. The uploaded voice then
                        // has its local path cleared and becomes the view's voice.
                        syncVoiceAttachments(uploadAttachment.getAttachment());
                        att_voice.setLocal_Path(null);
                        ViewAttachmentNewVoice.attachmentOf(voice).setAtt_voice(att_voice);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(UploadAttachment uploadAttachment) {
        if (null != uploadAttachment && uploadAttachment.getFrom() == ViewAttachmentNewVoice.fromOf(voice) && ViewAttachmentNewVoice.matchesOf(voice, uploadAttachment)) {
            if (uploadAttachment.getAttachmentType() == ViewAttachmentNewVoice.attachmentOf(voice).getAttachmentType()) {
                if (!StringUtils3.isBlank(ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getObjectId())) {
                    return;
                }
                if (!StringUtils3.isBlank(ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getObjectId2())) {
                    return;
                }
                if (null != uploadAttachment.getAttachment()) {
                    // Failure does not compare local paths. Any event that passes the guards and
                    // carries an attachment sets the view's voice to status 2 and calls
                    // showNotExist.
                    ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().setStatus(2);
                    voice.showNotExist();
                }
            }
        }
    }

    @Override
    public void onRemoved(UploadAttachment uploadAttachment) {
        if (null != uploadAttachment && uploadAttachment.getFrom() == ViewAttachmentNewVoice.fromOf(voice) && ViewAttachmentNewVoice.matchesOf(voice, uploadAttachment)) {
            if (uploadAttachment.getAttachmentType() == ViewAttachmentNewVoice.attachmentOf(voice).getAttachmentType()) {
                // onRemoved skips the object id checks, so it reacts even after the voice has ids,
                // as long as the local paths agree.
                if (null != uploadAttachment.getAttachment()) {
                    AttVoice att_voice = uploadAttachment.getAttachment().getAtt_voice();
                    if (null != att_voice && StringUtils3.isEqual(att_voice.getLocal_Path(), ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getLocal_Path())) {
                        voice.showUploading();
                    }
                }
            }
        }
    }

    @Override
    public void onAttached(UploadAttachment uploadAttachment) {
        if (null != uploadAttachment && uploadAttachment.getFrom() == ViewAttachmentNewVoice.fromOf(voice) && ViewAttachmentNewVoice.matchesOf(voice, uploadAttachment)) {
            if (uploadAttachment.getAttachmentType() == ViewAttachmentNewVoice.attachmentOf(voice).getAttachmentType()) {
                if (!StringUtils3.isBlank(ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getObjectId())) {
                    return;
                }
                if (!StringUtils3.isBlank(ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getObjectId2())) {
                    return;
                }
                if (null != uploadAttachment.getAttachment()) {
                    AttVoice att_voice = uploadAttachment.getAttachment().getAtt_voice();
                    // An attached event for a voice with the same local path calls
                    // showUploadFailed.
                    if (null != att_voice && StringUtils3.isEqual(att_voice.getLocal_Path(), ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getLocal_Path())) {
                        voice.showUploadFailed();
                    }
                }
            }
        }
    }

    @Override
    public void onProgress(UploadAttachment uploadAttachment, int progress, int length) {
        if (null != uploadAttachment && uploadAttachment.getFrom() == ViewAttachmentNewVoice.fromOf(voice) && ViewAttachmentNewVoice.matchesOf(voice, uploadAttachment)) {
            if (uploadAttachment.getAttachmentType() == ViewAttachmentNewVoice.attachmentOf(voice).getAttachmentType()) {
                if (!StringUtils3.isBlank(ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getObjectId())) {
                    return;
                }
                if (!StringUtils3.isBlank(ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getObjectId2())) {
                    return;
                }
                if (null != uploadAttachment.getAttachment()) {
                    AttVoice att_voice = uploadAttachment.getAttachment().getAtt_voice();
                    if (null != att_voice && StringUtils3.isEqual(att_voice.getLocal_Path(), ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().getLocal_Path())) {
                        // progress and length are passed to the view unchanged.
                        voice.updateProgress(progress, length);
                    }
                }
            }
        }
    }

}
