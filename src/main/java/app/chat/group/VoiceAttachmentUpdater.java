/*
 * Writes the result of a voice attachment upload into the stored note draft, then posts a UI task
 * on VoiceUploadManager's main handler. The note is looked up by the attachment id. The voice to
 * change is the first type-26 attachment whose voice local path equals this runner's voice. When
 * uploaded is true that voice gets status 2; otherwise its URL, object id and local path are
 * cleared, and objectId2 and type are copied in. If no note is found, the non-uploaded path
 * retries with DRAFT_PREFIX stripped from the id, or else only posts NoteSaveTask.
 */
package app.chat.group;

import android.text.TextUtils;

import app.editor.EditorImageManager;
import app.note.detail.NoteEditFragment;
import app.note.forward.NoteDraftManager;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.bean.AttVoice;

import java.util.ArrayList;
import java.util.Iterator;

public final class VoiceAttachmentUpdater implements Runnable {
    public final UploadAttachment attachment;
    public final boolean uploaded;
    public final AttVoice voice;

    public VoiceAttachmentUpdater(boolean uploaded, UploadAttachment attachment, AttVoice attVoice) {
        this.uploaded = uploaded;
        this.attachment = attachment;
        this.voice = attVoice;
    }

    @Override
    public void run() {
        Note note;
        if (this.uploaded) {
            note = NoteDraftManager.getInstance(VoiceUploadManager.getContext()).getNote(this.attachment.getId());
            if (note != null) {
                ArrayList<Attachment> attachments = note.getAttachment();
                Iterator<Attachment> it = attachments.iterator();
                while (it.hasNext()) {
                    Attachment next = it.next();
                    // Only type-26 attachments with a voice are candidates; the first one whose
                    // local path matches is changed, and the run ends there.
                    if (next.getAttachmentType() == 26) {
                        if (next.getAtt_voice() != null) {
                            String localPath = next.getAtt_voice().getLocal_Path();
                            if (TextUtils.equals(localPath, this.voice.getLocal_Path())) {
                                next.getAtt_voice().setStatus(2);
                                note.setAttachment(attachments);
                                if (note.getEditorData() != null) {
                                    // replaceAttachment rebuilds the editor data from the upload's
                                    // own Attachment, which also gets status 2, keyed by the
                                    // current editor data id.
                                    Attachment attachment = this.attachment.getAttachment();
                                    attachment.getAtt_voice().setStatus(2);
                                    note.setEditorData(EditorImageManager.getInstance(VoiceUploadManager.getContext()).replaceAttachment(note.getEditorData().getId(), attachment));
                                }
                                // Saving before posting means the UI task runs after the note is
                                // stored.
                                NoteDraftManager.getInstance(VoiceUploadManager.getContext()).saveNote(note);
                                VoiceUploadManager.getMainHandler().post(new NoteRefreshTask(this, note));
                                return;
                            }
                        }
                    }
                }
                // No matching voice: nothing is saved or posted.
                return;
            }
            // No note under this id: nothing happens in the uploaded branch either.
            return;
        }
        note = NoteDraftManager.getInstance(VoiceUploadManager.getContext()).getNote(this.attachment.getId());
        // id is used only when no note was found, for the draft-prefix fallback.
        String id = this.attachment.getId();
        if (note != null) {
            ArrayList<Attachment> attachments = note.getAttachment();
            // A null or empty list ends the run without posting anything.
            if (attachments == null || attachments.isEmpty()) {
                return;
            }
            Iterator<Attachment> it = attachments.iterator();
            while (it.hasNext()) {
                Attachment next = it.next();
                if (next.getAttachmentType() == 26) {
                    AttVoice attVoice = next.getAtt_voice();
                    if (attVoice != null) {
                        String localPath = next.getAtt_voice().getLocal_Path();
                        if (TextUtils.equals(localPath, this.voice.getLocal_Path())) {
                            // Remote identifiers and the local path are cleared; objectId2 and
                            // type come from the voice this runner was given.
                            attVoice.setUrl(null);
                            attVoice.setObjectId(null);
                            attVoice.setObjectId2(this.voice.getObjectId2());
                            attVoice.setType(this.voice.getType());
                            attVoice.setLocal_Path(null);
                            next.setAtt_voice(attVoice);
                            note.setAttachment(attachments);
                            if (note.getEditorData() != null) {
                                // Here the upload's Attachment goes into the editor data
                                // unchanged, with no status set.
                                note.setEditorData(EditorImageManager.getInstance(VoiceUploadManager.getContext()).replaceAttachment(note.getEditorData().getId(), this.attachment.getAttachment()));
                            }
                            NoteDraftManager.getInstance(VoiceUploadManager.getContext()).saveNote(note);
                            // NoteRefreshSaveTask is posted only after the save, as in the
                            // uploaded branch.
                            VoiceUploadManager.getMainHandler().post(new NoteRefreshSaveTask(this, note));
                            return;
                        }
                    }
                }
            }
        } else if (id.startsWith(NoteEditFragment.DRAFT_PREFIX)) {
            // Strips the first occurrence of the prefix and retries the lookup under the result,
            // e.g. an id of DRAFT_PREFIX followed by 42 yields 42.
            String noteId = id.replaceFirst(NoteEditFragment.DRAFT_PREFIX, "");
            Note noteById = NoteDraftManager.getInstance(VoiceUploadManager.getContext()).getNote(noteId);
            if (noteById != null) {
                ArrayList<Attachment> attachments = noteById.getAttachment();
                // Same early return on a null or empty list.
                if (attachments == null || attachments.isEmpty()) {
                    return;
                }
                Iterator<Attachment> it = attachments.iterator();
                while (it.hasNext()) {
                    Attachment next = it.next();
                    if (next.getAttachmentType() == 26) {
                        AttVoice attVoice = next.getAtt_voice();
                        if (attVoice != null) {
                            String localPath = next.getAtt_voice().getLocal_Path();
                            // Same path-equality match and field updates as the direct branch,
                            // applied to the note found by the stripped id.
                            if (TextUtils.equals(localPath, this.voice.getLocal_Path())) {
                                attVoice.setUrl(null);
                                attVoice.setObjectId(null);
                                attVoice.setObjectId2(this.voice.getObjectId2());
                                attVoice.setType(this.voice.getType());
                                attVoice.setLocal_Path(null);
                                next.setAtt_voice(attVoice);
                                noteById.setAttachment(attachments);
                                if (noteById.getEditorData() != null) {
                                    noteById.setEditorData(EditorImageManager.getInstance(VoiceUploadManager.getContext()).replaceAttachment(noteById.getEditorData().getId(), this.attachment.getAttachment()));
                                }
                                NoteDraftManager.getInstance(VoiceUploadManager.getContext()).saveNote(noteById);
                                // This fallback posts NoteRefreshSaveAltTask rather than
                                // NoteRefreshSaveTask.
                                VoiceUploadManager.getMainHandler().post(new NoteRefreshSaveAltTask(this, noteById));
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            // No note under either id: only NoteSaveTask is posted, and nothing is saved here.
            VoiceUploadManager.getMainHandler().post(new NoteSaveTask(this));
        }
    }
}
