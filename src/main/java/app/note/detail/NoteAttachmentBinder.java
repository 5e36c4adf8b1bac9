/*
 * Item provider for a multi-type list that binds one attachment-list row. It fills an attachment
 * layout from the item and sets its display options. It also tags the layout with the current
 * note's id, but only when setNote has supplied a note. Call setNote before rows bind, or
 * setCurrentId is skipped.
 */
package app.note.detail;

import android.os.Parcelable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.bean.AttachmentList;

import app.datalist.IntentExtras;
import app.note.AttachmentMenu;

public class NoteAttachmentBinder extends BaseItemProvider<Parcelable, BaseViewHolder> {
    public Note note;

    @Override
    public int layout() {
        return R.layout.view_note_body_attachment;
    }

    @Override
    public int viewType() {
        // This fixed view type id identifies this provider's rows and must not clash with other
        // providers in the same adapter.
        return 0x12c;
    }

    @Override
    public void convert(BaseViewHolder helper, Parcelable parcelable, int position) {
        AttachmentViewLayout attachmentLayout = (AttachmentViewLayout) helper.getView(R.id.attachmentLayout);
        // The item is cast to AttachmentList, so any other Parcelable bound here throws
        // ClassCastException.
        attachmentLayout.setAttachmentList(((AttachmentList) parcelable).getAttachmentList());
        AttachmentMenu.bindItemLongClick(attachmentLayout);
        attachmentLayout.setShowTailView(false);
        attachmentLayout.setVideoAttachmentExpend(true);
        // Without a note, no current id is set on the layout.
        if (note != null) {
            attachmentLayout.setCurrentId(note.getCid());
        }
        attachmentLayout.setFrom(IntentExtras.FROM_NOTE);
    }

    public void setNote(Note note) {
        this.note = note;
    }
}
