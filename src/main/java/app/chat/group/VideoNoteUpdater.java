/*
 * Updates the stored draft note after a video attachment upload finishes, and runs on whatever
 * thread executes it. It finds the note's first attachment of type 29 whose video file path equals
 * the uploaded video's path. In note mode it sets that video's status to 2 and posts NoteCidTask.
 * Otherwise it copies the upload's result fields into the attachment and posts a task that removes
 * the cloud note and resubmits the video. If the note cannot be found directly, it tries the id
 * without NoteEditFragment.ID_PREFIX, and if that is not possible either, it only resubmits the
 * video. Follow-up tasks are posted to AttachmentUploader's main handler.
 */
package app.chat.group;

import android.text.TextUtils;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.bean.AttVideo;

import java.util.ArrayList;
import java.util.Iterator;

import app.editor.EditorImageManager;
import app.note.detail.NoteEditFragment;
import app.note.forward.NoteDraftManager;

public final class VideoNoteUpdater implements Runnable {
    /**
     * Picks between updating only the status (true) and copying the uploaded result into the note
     * (false).
     */
    public final boolean fromNote;
    public final UploadAttachment attachment;
    public final AttVideo video;

    public VideoNoteUpdater(boolean fromNote, UploadAttachment attachment, AttVideo video) {
        this.fromNote = fromNote;
        this.attachment = attachment;
        this.video = video;
    }

    @Override
    public void run() {
        Note note;
        ArrayList attachments;
        if (this.fromNote) {
            // The draft is looked up by the upload attachment's id; with no draft or no
            // attachments nothing happens.
            note = NoteDraftManager.getInstance(AttachmentUploader.getAppContext()).getNote(this.attachment.getId());
            if (note == null) {
                return;
            }

            attachments = note.getAttachment();
            if (attachments == null) {
                return;
            }

            Iterator iterator = attachments.iterator();

            Attachment item;
            AttVideo attVideo;
            // Stops at the first type-29 item that has a video with a matching file path; with no
            // match the method returns without saving or posting.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                item = (Attachment)iterator.next();
            } while(item.getAttachmentType() != 29 || (attVideo = item.getAtt_video()) == null || !TextUtils.equals(attVideo.getFile_path(), this.video.getFile_path()));

            // The status is set on both the note's copy and the upload attachment's copy, so the
            // editor data receives the same value.
            attVideo.setStatus(2);
            note.setAttachment(attachments);
            if (note.getEditorData() != null) {
                UploadAttachment upload = this.attachment;
                Attachment uploadAttachment = upload.getAttachment();
                uploadAttachment.getAtt_video().setStatus(2);
                note.setEditorData(EditorImageManager.getInstance(AttachmentUploader.getAppContext()).replaceAttachment(note.getEditorData().getId(), uploadAttachment));
            }

            NoteDraftManager.getInstance(AttachmentUploader.getAppContext()).saveNote(note);
            // Runs only after the save, so the posted task sees the stored note.
            AttachmentUploader.getMainHandler().post(new NoteCidTask(this, note));
        } else {
            // The id is kept so the prefix fallback below can use it when no draft is found.
            note = NoteDraftManager.getInstance(AttachmentUploader.getAppContext()).getNote(this.attachment.getId());
            String id = this.attachment.getId();
            if (note != null && note.getAttachment() != null) {
                attachments = note.getAttachment();
                // A found draft with an empty or unmatched attachment list ends here with nothing
                // posted, not even the fallback.
                if (!attachments.isEmpty()) {
                    Iterator iterator = attachments.iterator();

                    Attachment item;
                    AttVideo attVideo;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        item = (Attachment)iterator.next();
                    } while(item.getAttachmentType() != 29 || (attVideo = item.getAtt_video()) == null || !TextUtils.equals(item.getAtt_video().getFile_path(), this.video.getFile_path()));

                    // The server-side fields come from the uploaded video, and url, objectId and
                    // file_path are cleared.
                    attVideo.setResid(this.video.getResid());
                    attVideo.setUrl((String)null);
                    attVideo.setObjectId((String)null);
                    attVideo.setObjectId2(this.video.getObjectId2());
                    attVideo.setType(AttachmentUploader.getCurrentPath());
                    // With file_path cleared, running again for the same video path no longer
                    // matches this item.
                    attVideo.setFile_path((String)null);
                    attVideo.setCoverUrl(this.video.getCoverUrl());
                    attVideo.setFileLength(this.video.getFileLength());
                    attVideo.setVideoLength(this.video.getVideoLength());
                    attVideo.setCreateTime(this.video.getCreateTime());
                    item.setAtt_video(attVideo);
                    note.setAttachment(attachments);
                    // Editor data is updated only when the note has some, by swapping in the
                    // upload's attachment.
                    if (note.getEditorData() != null) {
                        note.setEditorData(EditorImageManager.getInstance(AttachmentUploader.getAppContext()).replaceAttachment(note.getEditorData().getId(), this.attachment.getAttachment()));
                    }

                    NoteDraftManager.getInstance(AttachmentUploader.getAppContext()).saveNote(note);
                    // Posted after saving; the task removes the cloud note by cid and resubmits
                    // the video.
                    AttachmentUploader.getMainHandler().post(new NoteVideoUpdateTask(this, note));
                }
            } else {
                Note prefixedNote;
                // Retries the lookup with the prefix's first occurrence removed from the id, and
                // applies the same field copy to that draft.
                if (id.startsWith(NoteEditFragment.ID_PREFIX)) {
                    prefixedNote = NoteDraftManager.getInstance(AttachmentUploader.getAppContext()).getNote(id.replaceFirst(NoteEditFragment.ID_PREFIX, ""));
                    if (prefixedNote == null || prefixedNote.getAttachment() == null) {
                        return;
                    }

                    attachments = prefixedNote.getAttachment();
                    if (attachments.isEmpty()) {
                        return;
                    }

                    Iterator iterator = attachments.iterator();

                    Attachment item;
                    AttVideo attVideo;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        item = (Attachment)iterator.next();
                    } while(item.getAttachmentType() != 29 || (attVideo = item.getAtt_video()) == null || !TextUtils.equals(item.getAtt_video().getFile_path(), this.video.getFile_path()));

                    attVideo.setResid(this.video.getResid());
                    attVideo.setUrl((String)null);
                    attVideo.setObjectId((String)null);
                    attVideo.setObjectId2(this.video.getObjectId2());
                    attVideo.setType(AttachmentUploader.getCurrentPath());
                    attVideo.setFile_path((String)null);
                    attVideo.setCoverUrl(this.video.getCoverUrl());
                    attVideo.setFileLength(this.video.getFileLength());
                    attVideo.setVideoLength(this.video.getVideoLength());
                    attVideo.setCreateTime(this.video.getCreateTime());
                    item.setAtt_video(attVideo);
                    prefixedNote.setAttachment(attachments);
                    if (prefixedNote.getEditorData() != null) {
                        prefixedNote.setEditorData(EditorImageManager.getInstance(AttachmentUploader.getAppContext()).replaceAttachment(prefixedNote.getEditorData().getId(), this.attachment.getAttachment()));
                    }

                    NoteDraftManager.getInstance(AttachmentUploader.getAppContext()).saveNote(prefixedNote);
                    // This variant is posted for the prefixed draft and does the same removal and
                    // resubmission.
                    AttachmentUploader.getMainHandler().post(new NoteVideoUpdateFallbackTask(this, prefixedNote));
                } else {
                    // When neither lookup applies, the video is only resubmitted and no note is
                    // changed.
                    AttachmentUploader.getMainHandler().post(new NoteVideoFallbackTask(this));
                }
            }
        }

    }
}
