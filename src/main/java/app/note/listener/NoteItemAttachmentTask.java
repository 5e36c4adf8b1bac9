/*
 * Parses a note's attachment JSON on a background thread and stores the list on the note, then
 * fills a NoteItem's forwardInfoView on the main thread. onPostExecute stops if the context is
 * invalid and acts only if the view's tag still equals the note's cid. The long-press menu is
 * bound only when getAttachment0 was non-null and the row is not in choice mode.
 */
package app.note.listener;

import android.os.AsyncTask;

import app.common.util.ImageLoader;
import app.note.AttachmentMenu;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.widget.NoteItem;

import java.util.ArrayList;

/**
 * 动作:onPostExecute({}) 加载完附件对象后调用
 * 行为:为附件绑列表
 * 关联: item 获取条目上下文
 *       note 获取笔记
 * */
public class NoteItemAttachmentTask extends AsyncTask<Void, Void, Attachment> {
    public final NoteItem item;
    public final Note note;
    public NoteItemAttachmentTask(NoteItem item,Note note) {
        this.item=item;
        this.note = note;
    }

    @Override
    public Attachment doInBackground(Void... params) {
        // setAttachment runs on the background thread, so the note object is changed there, not on
        // the main thread.
        ArrayList<Attachment> attachments = Attachment.getAttachmentsFromJson(note.getAttachments());
        note.setAttachment(attachments);
        return note.getAttachment0();
    }

    @Override
    public void onPostExecute(Attachment attachment) {
        if (ImageLoader.isContextInvalid(item.getContext())) return;
        if (attachment != null && note.getCid().equals(item.forwardInfoView.getTag())
                && !NoteItem.isChoiceModel(item)) {
            AttachmentMenu.bindItemLongClick(item.forwardInfoView);
        }
        // The attachments are set from index 0 only when the row still shows this note.
        if (note.getCid().equals(item.forwardInfoView.getTag())) {
            item.forwardInfoView.setAttachments(note.getAttachment(), 0);
        }
    }
}
