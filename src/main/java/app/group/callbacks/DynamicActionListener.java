/*
 * Adapts the dynamic-feed callbacks of DynamicDataActionListener onto one PersonDynamicFragment,
 * so the list code can report item events without knowing the fragment. Every override but one
 * hands its argument straight to a single fragment method. The handler names and the fragment
 * methods they reach do not line up; for example, a deletion calls openGroupOrNote. Only
 * onItemPrivate makes a choice of its own. The fragment reference is the only state, and it is
 * fixed at construction.
 */
package app.group.callbacks;

import android.view.View;

import app.note.DynamicDataActionListener;
import app.note.detail.NoteListFragment;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.NoteInfo;
import app.common.util.StringUtils3;

public class DynamicActionListener extends DynamicDataActionListener {

    /**
     * Target of every forwarded callback; final, so one listener serves a single fragment for its
     * lifetime.
     */
    public final PersonDynamicFragment fragment;

    public DynamicActionListener(PersonDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoteSelected(NoteInfo noteInfo) {
        // The selected note goes to praiseNote, not to an open or detail method.
        fragment.praiseNote(noteInfo);
    }

    @Override
    public void onItemLongClick(DynamicDataInfo dataInfo) {
        fragment.setCircleAttention(dataInfo, true);
    }

    @Override
    public void onItemDeleted(DynamicDataInfo dataInfo) {
        fragment.openGroupOrNote(dataInfo);
    }

    @Override
    public void onItemTop(DynamicDataInfo dataInfo) {
        fragment.setTopSign(dataInfo);
    }

    @Override
    public void onItemPrivate(DynamicDataInfo dataInfo) {
        // The notebook id of the item's note decides where the user lands.
        String bookId = dataInfo.getNote().getNotebookCid();
        // An empty id means the note belongs to no notebook, so the note editor opens instead of a
        // notebook list.
        if (StringUtils3.isEmpty(bookId)) {
            fragment.openNoteEdit();
        } else {
            // Opened through the fragment's host activity, which the static helper needs as its
            // context.
            NoteListFragment.openNoteBookById(fragment.getHostActivityB(), bookId);
        }
    }

    @Override
    public void onItemExported(DynamicDataInfo dataInfo) {
        fragment.openDynamicItem(dataInfo);
    }

    @Override
    public void onTextChanged(String from, String to) {
        // Both strings pass through unchanged as the two arguments of openShareNoteList.
        fragment.openShareNoteList(from, to);
    }

    @Override
    public void onItemMoved(DynamicDataInfo dataInfo) {
        fragment.openReplyDetail(dataInfo);
    }

    @Override
    public void onItemRemoved(DynamicDataInfo dataInfo) {
        fragment.openNoteOrTopic(dataInfo);
    }

    @Override
    public void onItemCollected(DynamicDataInfo dataInfo) {
        fragment.loadTopicCircle(dataInfo);
    }

    @Override
    public void onItemShared(DynamicDataInfo dataInfo) {
        fragment.openDynamicData(dataInfo);
    }


    @Override
    public void onItemSelected(DynamicDataInfo dataInfo) {
        fragment.onItemSelected(dataInfo);
    }

    @Override
    public void onItemViewClick(DynamicDataInfo dynamicData, View v) {
        // The tapped view goes along with the item, so the popup can be placed relative to it.
        fragment.showPopupWindow(dynamicData, v);
    }
}
