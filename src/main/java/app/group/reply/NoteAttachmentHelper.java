/*
 * Builds the attachment lists an editor sends for a picked note, notebook or notice. Each method
 * returns a new mutable list. ForwardHelper builds the cards for notes and notebooks, and notice
 * attachments are built directly.
 */
package app.group.reply;

import android.app.Activity;

import app.chat.forward.ForwardHelper;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns notes, notebooks and notices picked in an editor into the attachments it sends.
 */
public class NoteAttachmentHelper {

    /** The note's card, followed by the note's own attachments when withAttachments is set. */
    public static List<Attachment> createAttachments(Activity activity, Note note, boolean withAttachments) {
        List<Attachment> list = new ArrayList<>();
        // The card is built for the current account; when ForwardHelper returns null, the list
        // holds no card.
        Attachment card = ForwardHelper.fromNote(activity, note, AccountManager.getInstance().getCurrentAccount());
        if (card != null) {
            list.add(card);
        }
        // A null note, or a note without attachments, adds nothing here, so the list may end up
        // empty.
        if (withAttachments && note != null && note.getAttachment() != null) {
            list.addAll(note.getAttachment());
        }
        return list;
    }

    /** The notebook's card. */
    public static List<Attachment> fromNoteBook(Activity activity, NoteBook noteBook) {
        List<Attachment> list = new ArrayList<>();
        Attachment card = ForwardHelper.fromNoteBook(noteBook);
        if (card != null) {
            list.add(card);
        }
        return list;
    }

    /** The notice as a notice card (type 8). */
    public static List<Attachment> getAttachments(Activity activity, NoticeInfo noticeInfo) {
        List<Attachment> list = new ArrayList<>();
        // Always exactly one attachment, whatever noticeInfo holds.
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(8);
        attachment.setAtt_notice(noticeInfo);
        list.add(attachment);
        return list;
    }
}
