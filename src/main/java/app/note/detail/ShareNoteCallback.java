/*
 * Action listener for shared note items in the bottom sheet. Forwarding is blocked while the
 * stored note has edit status 5 or 3. The last-reply and edit actions open the note viewer with
 * different extras. The option and user actions go to the controller's static helpers.
 */
package app.note.detail;

import android.content.Intent;

import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;

import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.ShareNoteItemView;

public class ShareNoteCallback implements ShareNoteItemView.OnActionListener {
    public final BottomSheetController fragment;

    public ShareNoteCallback(BottomSheetController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onForwardClick(NoteInfo noteInfo) {
        // 判断笔记编辑状态
        Note note = BottomSheetController.getNoteDao(fragment).getNote(noteInfo.getCid());
        // If the DAO has no note for this cid, forwarding goes ahead. Status 5 or 3 instead shows
        // a toast asking for a sync first.
        if (note != null && (note.getEditStatus() == 5 || note.getEditStatus() == 3)) {
            ToastUtils2.showMessage(BottomSheetController.getHostActivity(fragment), "笔记未同步，请同步后再转发");
        } else {
            BottomSheetController.forwardNote(fragment, noteInfo);
        }
    }

    @Override
    public void onLastReplyClick(NoteInfo noteInfo) {
        LastReply reply = noteInfo.getLastReply();
        // Without a last reply there is no reply id to send, so the tap is ignored.
        if (reply == null) {
            return;
        }

        // The viewer receives the reply id, the creator ids, the notebook id and name, and the
        // share-note origin marker.
        Intent intent = new Intent(BottomSheetController.getHostActivity(fragment), ShowNoteActivity.class);
        intent.putExtra("noteId", noteInfo.getCid());
        intent.putExtra("from", IntentExtras.FROM_SHARE_NOTE);
        intent.putExtra("replyId", reply.getReplyId());
        intent.putExtra("createrPuId", noteInfo.getCreaterPuid());
        intent.putExtra("createrId", noteInfo.getCreaterId());
        intent.putExtra("notebookCid", noteInfo.getNotebookCid());
        intent.putExtra("notebookName", noteInfo.getNotebookName());
        BottomSheetController.getHostActivity(fragment).startActivity(intent);
    }

    @Override
    public void onOptionClick(NoteInfo noteInfo) {
        BottomSheetController.handleNoteOption(fragment, noteInfo);
    }

    @Override
    public void onEditClick(NoteInfo noteInfo) {
        // Edit sends only the note id with edit set to true, and uses the controller's context
        // rather than its host activity.
        Intent intent = new Intent(fragment.getContext(), ShowNoteActivity.class);
        intent.putExtra("noteId", noteInfo.getCid());
        intent.putExtra("edit", true);
        fragment.getContext().startActivity(intent);
    }

    @Override
    public void onUserClick(String avatarUrl, String tutorId) {
        BottomSheetController.handleUserClick(fragment, avatarUrl, tutorId);
    }
}
