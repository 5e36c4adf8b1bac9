/*
 * Reacts to taps on attachments shown in the schedule detail screen. Type 8 attachments go to
 * AttachmentOpener, and type 2 attachments open ShowNoteActivity for their linked note. Every
 * other type is ignored, and so is the canDelete flag.
 */
package app.oa.schedule;

import android.content.Intent;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;
import com.elnoren.mobile.note.AttNote;
import com.elnoren.mobile.note.ui.ShowNoteActivity;

import app.attachment.ui.AttachmentOpener;
import app.datalist.IntentExtras;

public class AttachmentClickListener implements AttachmentViewLayout.OnAttachmentClickListener {

    public final ScheduleDetailActivity activity;

    public AttachmentClickListener(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachmentClicked(boolean canDelete, AttachmentView attachmentView) {
        Attachment att = attachmentView.getAttachment();
        int type = att.getAttachmentType();
        if (type == 8) {
            AttachmentOpener.openAttachment(activity, att);
        } else if (type == 2) {
            //笔记附件
            AttNote attNote = att.getAtt_note();
            // A type 2 attachment that carries no note data does nothing.
            if (attNote != null) {
                Intent intent = new Intent(activity, ShowNoteActivity.class);
                // ShowNoteActivity gets an origin code plus the notebook cid, the notebook name
                // and the note cid, and the extra keys used here must match the ones it reads.
                intent.putExtra(IntentExtras.extraFrom, IntentExtras.code21);
                intent.putExtra("notebookCid", attNote.getNoteBookCid());
                intent.putExtra("notebookName", attNote.getNoteBookName());
                intent.putExtra("noteId", attNote.getCid());
                activity.startActivity(intent);
            }
        }
    }
}
