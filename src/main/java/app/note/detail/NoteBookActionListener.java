/*
 * Implements the note-book popup menu by routing each action to the note list fragment. Several
 * actions just call a fragment helper. Reorder forwards the current note book as share source
 * data. Share range opens the note-book editor with the book, and with its parent when one is
 * found. Close launches the subject screen for the book. The current note book is read from the
 * fragment each time an action runs.
 */
package app.note.detail;

import android.content.Intent;

import app.chat.forward.ForwardHelper;
import app.note.forward.NoteBookManager;
import app.note.listener.NotePopupMenu;
import app.resource.folder.SubjectLauncher;

import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.NoteBookEditActivity;

public class NoteBookActionListener implements NotePopupMenu.MenuListener {
    public final NoteListFragment fragment;

    public NoteBookActionListener(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateFolder() {
        NoteListFragment.triggerOpenDetail(fragment);
    }

    @Override
    public void onReorder() {
        // The note book goes to ForwardHelper inside a SourceData with source type 10, started
        // from the fragment's activity.
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(10);
        sourceData.setNoteBook(NoteListFragment.getNoteBookOf(fragment));
        ForwardHelper.forward(NoteListFragment.getActivityOf(fragment), sourceData);
    }

    @Override
    public void onTransfer() {
        fragment.openCreateNote();
    }

    @Override
    public void onShareRange() {
        // Without a current note book there is nothing to edit, so the action is ignored.
        if (NoteListFragment.getNoteBookOf(fragment) == null) {
            return;
        }
        //进入笔记本编辑页面
        Intent intent = new Intent(fragment.getActivity(),
                NoteBookEditActivity.class);
        //传递当前NoteBook
        intent.putExtra("noteBook", NoteListFragment.getNoteBookOf(fragment));

        //根据pcid查询父NoteBook,查到则一并传递
        String pcid = NoteListFragment.getNoteBookOf(fragment).getPcid();
        // The parent is looked up by the book's pcid; when none matches, the intent carries only
        // the noteBook extra.
        NoteBook pNoteBook = NoteBookManager.getInstance(NoteListFragment.getActivityOf(fragment)).getNoteBookByCid(pcid);
        if (pNoteBook != null) {
            intent.putExtra("pNoteBook", pNoteBook);
        }
        fragment.startActivity(intent);
    }

    @Override
    public void onRename() {
        fragment.openNoteBookEdit();
    }

    @Override
    public void onDelete() {
        NoteListFragment.triggerOpenDetailAgain(fragment);
    }

    @Override
    public void onMove() {
        NoteListFragment.triggerOpenEditor(fragment);
    }

    @Override
    public void onClose() {
        // Same guard as share range: without a current note book nothing is launched.
        if (NoteListFragment.getNoteBookOf(fragment) == null) {
            return;
        }
        SubjectLauncher.launchFromNoteBook(NoteListFragment.getActivityOf(fragment), NoteListFragment.getNoteBookOf(fragment));
    }
}
