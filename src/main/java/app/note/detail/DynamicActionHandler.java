/*
 * Routes item events from a dynamic feed list to the owning DynamicFragment. Most callbacks pass
 * the item straight to a matching fragment method. Clicks on an item's inner views are ignored.
 * The private action chooses between showing a tip, opening the note's notebook and moving the
 * note.
 */
package app.note.detail;

import android.view.View;

import app.common.util.StringUtils3;
import app.note.DynamicDataActionListener;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.NoteInfo;

public class DynamicActionHandler extends DynamicDataActionListener {
    public final DynamicFragment owner;

    public DynamicActionHandler(DynamicFragment dynamicFragment) {
        this.owner = dynamicFragment;
    }

    @Override
    public void onNoteSelected(NoteInfo noteInfo) {
        DynamicFragment.noteSelected(owner, noteInfo);
    }

    @Override
    public void onItemLongClick(DynamicDataInfo dynamicDataInfo) {
        owner.showItemMenu(dynamicDataInfo, true);
    }

    /**
     * Clicks on inner views of an item do nothing; the item menu opens only from a long click.
     */
    @Override
    public void onItemViewClick(DynamicDataInfo dynamicDataInfo, View view) {
    }

    @Override
    public void onItemRemoved(DynamicDataInfo dynamicDataInfo) {
        DynamicFragment.itemRemoved(owner, dynamicDataInfo);
    }

    @Override
    public void onItemMoved(DynamicDataInfo dynamicDataInfo) {
        DynamicFragment.itemMoved(owner, dynamicDataInfo);
    }

    @Override
    public void onItemShared(DynamicDataInfo dynamicDataInfo) {
        owner.itemShared(dynamicDataInfo);
    }

    @Override
    public void onItemCollected(DynamicDataInfo dynamicDataInfo) {
        DynamicFragment.itemCollected(owner, dynamicDataInfo);
    }

    @Override
    public void onItemDeleted(DynamicDataInfo dynamicDataInfo) {
        owner.itemDeleted(dynamicDataInfo);
    }

    @Override
    public void onItemTop(DynamicDataInfo dynamicDataInfo) {
        DynamicFragment.itemTop(owner, dynamicDataInfo);
    }

    @Override
    public void onItemPrivate(DynamicDataInfo dynamicDataInfo) {
        // The choice rests on the note's notebook cid. A blank cid shows the empty-notebook tip. A
        // cid that the local NoteBookManager knows opens that notebook's note list. Any other cid
        // is handled the same way as a move.
        String notebookCid = dynamicDataInfo.getNote().getNotebookCid();
        if (StringUtils3.isBlank(notebookCid)) {
            DynamicFragment.showEmptyNotebookTip(owner);
        } else if (NoteBookManager.getInstance(DynamicFragment.getHostActivity(owner)).findNoteBook(notebookCid) != null) {
            NoteListFragment.openNoteBookById(DynamicFragment.getHostActivity(owner), notebookCid);
        } else {
            DynamicFragment.itemMoved(owner, dynamicDataInfo);
        }
    }

    @Override
    public void onItemCopied(DynamicDataInfo dynamicDataInfo) {
        DynamicFragment.itemCopied(owner, dynamicDataInfo);
    }

    @Override
    public void onItemExported(DynamicDataInfo dynamicDataInfo) {
        DynamicFragment.itemExported(owner, dynamicDataInfo);
    }

    @Override
    public void onTextChanged(String notebookCid, String notebookName) {
        DynamicFragment.textChanged(owner, notebookCid, notebookName);
    }

    @Override
    public void onItemSelected(DynamicDataInfo dynamicDataInfo) {
        owner.itemSelected(dynamicDataInfo);
    }
}
