/*
 * Applies a rename typed into the voice view's dialog. When the input differs from the title
 * captured at construction, it updates the view's attachment, its title view and the matching
 * attachment in the saved draft note. The dialog is dismissed in every case.
 */
package app.note.listener;

import android.content.DialogInterface;

import app.common.util.StringUtils3;
import app.note.forward.NoteDraftManager;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.widget.ViewAttachmentNewVoice;

import java.util.ArrayList;

public class VoiceRenameDialogListener implements DialogInterface.OnClickListener {
    public final String title;
    public final ViewAttachmentNewVoice voice;

    public VoiceRenameDialogListener(ViewAttachmentNewVoice voice, String title) {
        this.voice = voice;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String voiceTitle = ViewAttachmentNewVoice.dialogOf(voice).getInputText();
        // Entering the same text as the constructor's title changes nothing and only closes the
        // dialog.
        if (!StringUtils3.isEqual(voiceTitle, title)) {
            ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().setFileTitle(voiceTitle);
            ViewAttachmentNewVoice.attachmentOf(voice).getAtt_voice().setTitleEdited(1);//标记自定义的名字
            ViewAttachmentNewVoice.titleViewOf(voice).setText(voiceTitle);
            // The draft is looked up by the view's current id. If none is found, only the
            // in-memory attachment and the title view keep the new name.
            Note note = NoteDraftManager.getInstance(ViewAttachmentNewVoice.contextOf(voice)).getNote(ViewAttachmentNewVoice.currentIdOf(voice));
            if (null != note) {
                ArrayList<Attachment> attachments = note.getAttachment();
                for (Attachment attachment : attachments) {
                    //找到对应附件
                    if (ViewAttachmentNewVoice.attachmentOf(voice).compareTo(attachment)) {
                        //更改title
                        attachment.getAtt_voice().setFileTitle(voiceTitle);
                        attachment.getAtt_voice().setTitleEdited(1);
                        // The list returned by getAttachment, with one element changed, is set
                        // back before saveNote(note, true). The loop stops at the first match, and
                        // with no match nothing is saved.
                        note.setAttachment(attachments);
                        NoteDraftManager.getInstance(ViewAttachmentNewVoice.contextOf(voice)).saveNote(note, true);
                        break;
                    }
                }
            }
        }
        ViewAttachmentNewVoice.dialogOf(voice).dismiss();
    }
}
