/*
 * Routes each callback of a feed item action listener to a static helper on
 * ShareGroupListFragment, passing the stored fragment and the item or text. onItemShared is the
 * only callback that calls an instance method, openLastReply. The helper named in each method body
 * decides what happens, whatever the callback is called. onItemPrivate is the one method with
 * logic of its own: it chooses between the note selector, opening an existing notebook, and the
 * item's source.
 */
package app.note.detail;

import android.view.View;

import app.common.util.StringUtils3;
import app.note.DynamicDataActionListener;
import app.note.forward.NoteBookManager;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;

public class DynamicDataListener extends DynamicDataActionListener {

    public DynamicDataListener(ShareGroupListFragment shareGroupListFragment) {
        this.host = shareGroupListFragment;
    }

    /**
     * Fragment that receives every forwarded callback; it is fixed at construction.
     */
    public final ShareGroupListFragment host;

    @Override
    public void onNoteSelected(NoteInfo noteInfo) {
        ShareGroupListFragment.callToggleNotePraise(host, noteInfo);
    }

    @Override
    public void onItemLongClick(DynamicDataInfo info) {
        ShareGroupListFragment.callOpenPersonOrNote(host, info, true);
    }

    @Override
    public void onItemRemoved(DynamicDataInfo info) {
        ShareGroupListFragment.callShowHideDialog(host, info);
    }

    @Override
    public void onItemMoved(DynamicDataInfo info) {
        ShareGroupListFragment.callOpenSource(host, info);
    }

    @Override
    public void onItemShared(DynamicDataInfo info) {
        host.openLastReply(info);
    }

    @Override
    public void onItemCollected(DynamicDataInfo info) {
        ShareGroupListFragment.callOpenDetail(host, info);
    }

    @Override
    public void onItemDeleted(DynamicDataInfo info) {
        ShareGroupListFragment.callOpenDynamicItem(host, info);
    }

    @Override
    public void onItemTop(DynamicDataInfo info) {
        ShareGroupListFragment.callConfirmDelete(host, info);
    }

    @Override
    public void onItemPrivate(DynamicDataInfo dynamicDataInfo) {
        // Expects the item to carry a note; the notebook cid is read from that note.
        String cid = dynamicDataInfo.getNote().getNotebookCid();
        // An empty cid, as judged by StringUtils3.isEmpty, opens the note selector and skips the
        // notebook lookup.
        if (StringUtils3.isEmpty(cid)) {
            ShareGroupListFragment.callOpenNoteSelector(host);
            return;
        }
        // The cid is looked up through the NoteBookManager instance for the host activity. When a
        // notebook is found, it is opened by cid; when it is not, the item source is opened
        // instead.
        NoteBook noteBook = NoteBookManager.getInstance(ShareGroupListFragment.getHostActivity(host)).getNoteBookByCid(cid);
        if (noteBook != null) {
            // 打开笔记本
            NoteListFragment.openNoteBookById(ShareGroupListFragment.getHostActivity(host), cid);
        } else {
            ShareGroupListFragment.callOpenSource(host, dynamicDataInfo);
        }
    }

    @Override
    public void onItemCopied(DynamicDataInfo dynamicDataInfo) {
        ShareGroupListFragment.callForwardDynamic(host, dynamicDataInfo);
    }

    @Override
    public void onItemExported(DynamicDataInfo dynamicDataInfo) {
        ShareGroupListFragment.callForwardOrPraise(host, dynamicDataInfo);
    }

    @Override
    public void onTextChanged(String beforeText, String filterText) {
        ShareGroupListFragment.callOpenShareNoteList(host, beforeText, filterText);
    }

    @Override
    public void onItemSelected(DynamicDataInfo itemData) {
        ShareGroupListFragment.callOpenItemDetail(host, itemData, 1);
    }

    @Override
    public void onItemViewClick(DynamicDataInfo dynamicDataInfo, View view) {
        ShareGroupListFragment.callShowMorePopup(host, dynamicDataInfo, view);
    }
}
