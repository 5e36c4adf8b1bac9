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

/**
 * Writes a voice upload result back into the saved note that owns the attachment, then posts a
 * refresh to the main thread.
 */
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
            // The attachment id is used as the note id for the lookup.
            note = NoteDraftManager.getInstance(VoiceUploadManager.getContext()).getNote(this.attachment.getId());
            if (note != null) {
                ArrayList<Attachment> attachments = note.getAttachment();
                Iterator<Attachment> it = attachments.iterator();
                while (it.hasNext()) {
                    Attachment next = it.next();
                    // Only attachments of type 26 are checked, and among those only the first one
                    // whose voice has the same local path is updated.
                    if (next.getAttachmentType() == 26) {
                        if (next.getAtt_voice() != null) {
                            String localPath = next.getAtt_voice().getLocal_Path();
                            if (TextUtils.equals(localPath, this.voice.getLocal_Path())) {
                                // Status 2 is set on both the note's copy and the upload's copy,
                                // so the attachment list and the editor data agree.
                                next.getAtt_voice().setStatus(2);
                                note.setAttachment(attachments);
                                if (note.getEditorData() != null) {
                                    Attachment attachment = this.attachment.getAttachment();
                                    attachment.getAtt_voice().setStatus(2);
                                    // The editor data is rebuilt with the uploaded attachment only
                                    // when the note has editor data.
                                    note.setEditorData(EditorImageManager.getInstance(VoiceUploadManager.getContext()).replaceAttachment(note.getEditorData().getId(), attachment));
                                }
                                // The note is saved before the refresh is posted, so the refresh
                                // sees the stored state.
                                NoteDraftManager.getInstance(VoiceUploadManager.getContext()).saveNote(note);
                                VoiceUploadManager.getMainHandler().post(new NoteRefreshTask(this, note));
                                return;
                            }
                        }
                    }
                }
                // Without a matching voice, nothing is saved and nothing is posted.
                return;
            }
            return;
        }
        note = NoteDraftManager.getInstance(VoiceUploadManager.getContext()).getNote(this.attachment.getId());
        String id = this.attachment.getId();
        if (note != null) {
            ArrayList<Attachment> attachment2 = note.getAttachment();
            if (attachment2 == null || attachment2.isEmpty()) {
                return;
            }
            Iterator<Attachment> it2 = attachment2.iterator();
            while (it2.hasNext()) {
                Attachment next2 = it2.next();
                if (next2.getAttachmentType() == 26) {
                    AttVoice att_voice = next2.getAtt_voice();
                    if (att_voice != null) {
                        String localPath2 = next2.getAtt_voice().getLocal_Path();
                        if (TextUtils.equals(localPath2, this.voice.getLocal_Path())) {
                            // The URL, object id and local path are cleared; only objectId2 and
                            // type are copied from this voice.
                            att_voice.setUrl(null);
                            att_voice.setObjectId(null);
                            att_voice.setObjectId2(this.voice.getObjectId2());
                            att_voice.setType(this.voice.getType());
                            att_voice.setLocal_Path(null);
                            next2.setAtt_voice(att_voice);
                            note.setAttachment(attachment2);
                            if (note.getEditorData() != null) {
                                note.setEditorData(EditorImageManager.getInstance(VoiceUploadManager.getContext()).replaceAttachment(note.getEditorData().getId(), this.attachment.getAttachment()));
                            }
                            NoteDraftManager.getInstance(VoiceUploadManager.getContext()).saveNote(note);
                            VoiceUploadManager.getMainHandler().post(new NoteRefreshSaveTask(this, note));
                            return;
                        }
                    }
                }
            }
        } else if (id.startsWith(NoteEditFragment.DRAFT_PREFIX)) {
            // replaceFirst reads the prefix as a regular expression, so any regex characters in it
            // are treated as special.
            String replaceFirst = id.replaceFirst(NoteEditFragment.DRAFT_PREFIX, "");
            Note noteById = NoteDraftManager.getInstance(VoiceUploadManager.getContext()).getNote(replaceFirst);
            if (noteById != null) {
                ArrayList<Attachment> attachment3 = noteById.getAttachment();
                if (attachment3 == null || attachment3.isEmpty()) {
                    return;
                }
                Iterator<Attachment> it3 = attachment3.iterator();
                while (it3.hasNext()) {
                    Attachment next3 = it3.next();
                    if (next3.getAttachmentType() == 26) {
                        AttVoice att_voice2 = next3.getAtt_voice();
                        if (att_voice2 != null) {
                            String localPath3 = next3.getAtt_voice().getLocal_Path();
                            if (TextUtils.equals(localPath3, this.voice.getLocal_Path())) {
                                att_voice2.setUrl(null);
                                att_voice2.setObjectId(null);
                                att_voice2.setObjectId2(this.voice.getObjectId2());
                                att_voice2.setType(this.voice.getType());
                                att_voice2.setLocal_Path(null);
                                next3.setAtt_voice(att_voice2);
                                noteById.setAttachment(attachment3);
                                if (noteById.getEditorData() != null) {
                                    noteById.setEditorData(EditorImageManager.getInstance(VoiceUploadManager.getContext()).replaceAttachment(noteById.getEditorData().getId(), this.attachment.getAttachment()));
                                }
                                NoteDraftManager.getInstance(VoiceUploadManager.getContext()).saveNote(noteById);
                                VoiceUploadManager.getMainHandler().post(new NoteRefreshSaveAltTask(this, noteById));
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            // With no note and no draft prefix, the result is passed on through NoteSaveTask.
            VoiceUploadManager.getMainHandler().post(new NoteSaveTask(this));
        }
    }
}
