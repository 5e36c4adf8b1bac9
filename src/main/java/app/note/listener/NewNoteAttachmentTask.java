/*
 * Parses a note's attachment JSON on a background thread, then binds the result into a NewNoteItem
 * row on the main thread. doInBackground stores the parsed list on the note and returns
 * getAttachment0. onPostExecute uses that value only to decide whether to enable the long-press
 * menu, then shows or hides forwardInfoView based on the index returned by bindAttachments.
 */
package app.note.listener;

import android.os.AsyncTask;
import android.view.View;

import app.common.util.ImageLoader;
import app.note.AttachmentMenu;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.widget.NewNoteItem;

import java.util.ArrayList;

/**
 * 动作: onPostExecute() 笔记附件解析完成后调用
 * 行为: 绑定附件长按菜单并显示附件
 * 关联: item 检查选择模式并显示附件
 *      note 提供附件列表
 * */
public class NewNoteAttachmentTask extends AsyncTask<Void, Void, Attachment> {
    public final NewNoteItem item;
    public final Note note;

    public NewNoteAttachmentTask(NewNoteItem item, Note note) {
        this.item=item;
        this.note = note;
    }

    @Override
    public Attachment doInBackground(Void... params) {
        ArrayList<Attachment> attachments = Attachment.getAttachmentsFromJson(note.getAttachments());
        note.setAttachment(attachments);
        return note.getAttachment0();
    }

    @Override
    public void onPostExecute(Attachment attachment) {
        // Stops before touching any views once the item's context is no longer valid.
        if (ImageLoader.isContextInvalid(item.getContext())) return;
        // The row's tag must still equal this note's cid; otherwise the row now shows a different
        // note and this result is dropped.
        if (!note.getCid().equals(item.forwardInfoView.getTag())) return;
        if (attachment != null && !item.choiceModel) {
            AttachmentMenu.bindItemLongClick(item.forwardInfoView);
        }
        int extendIndex = NewNoteItem.bindAttachments(item, note);
        ArrayList<Attachment> attas = note.getAttachment();
        Attachment tempAttachment=NewNoteItem.attachTempToItem(item,attas,note);

        // With no bound index but a temporary attachment, the temporary one is appended at most
        // once and shown from index 0; for example, attas null plus temp gives the list [temp],
        // extendIndex 0 and a visible view.
        if (extendIndex == -1&&tempAttachment!=null) {
            if (attas == null) {
                attas = new ArrayList<>();
            }
            if (!attas.contains(tempAttachment)) {
                attas.add(tempAttachment);
            }
            extendIndex =0;

        }

        // The value -1 is the only case that hides the view.
        if (extendIndex !=-1) {
            item.forwardInfoView.setVisibility(View.VISIBLE);
            item.forwardInfoView.setAttachments(attas,extendIndex);
        } else {
            item.forwardInfoView.setVisibility(View.GONE);
        }
    }
}
