/*
 * Handles the two menu choices of a note popup. The first opens NoteListFragment in choice mode,
 * seeded with the already selected notes and notebooks and a selection limit. The second opens
 * CreateNoteActivity with a default notebook. Both start their screen for a result through the
 * fragment when one was given and through the activity otherwise, so the caller receives
 * choiceRequestCode or createRequestCode in the matching onActivityResult.
 */
package app.note.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.datalist.IntentExtras;
import app.note.detail.NoteListFragment;
import app.note.detail.NoteMenuPopup;
import app.note.forward.NoteBookManager;
import app.activity.FragmentLauncher;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.CreateNoteActivity;

import java.util.ArrayList;

public final class NoteSelectionActions implements NoteMenuPopup.MenuActionListener {
    public final int checkedType;
    /**
     * Passed to putParcelableArrayList, so its elements must be Parcelable; the same holds for
     * selectedNoteBooks.
     */
    public final ArrayList selectedNotes;
    public final ArrayList selectedNoteBooks;
    public final int limitCount;
    public final Fragment fragment;
    public final int choiceRequestCode;
    public final Activity activity;
    public final int createRequestCode;

    public NoteSelectionActions(int checkedType, ArrayList selectedNotes,
                         ArrayList selectedNoteBooks,
                         int limitCount,
                         Fragment fragment, int choiceRequestCode,
                         Activity activity, int createRequestCode) {
        this.checkedType = checkedType;
        this.selectedNotes = selectedNotes;
        this.selectedNoteBooks = selectedNoteBooks;
        this.limitCount = limitCount;
        this.fragment = fragment;
        this.choiceRequestCode = choiceRequestCode;
        this.activity = activity;
        this.createRequestCode = createRequestCode;
    }

    @Override
    public void onActionOne() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("choiceModel", true);
        bundle.putInt(IntentExtras.extraFrom, checkedType);
        bundle.putParcelableArrayList("listSelectedNote", selectedNotes);
        bundle.putParcelableArrayList("listSelectedNoteBook", selectedNoteBooks);
        bundle.putInt("limitCount", limitCount);
        // A null fragment routes the launch through the activity instead.
        if (fragment != null) {
            FragmentLauncher.startFragmentForResult(fragment, NoteListFragment.class, bundle, choiceRequestCode);
        } else {
            FragmentLauncher.startFragmentForResult(activity, NoteListFragment.class, bundle, choiceRequestCode);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onActionTwo() {
        Intent intent = new Intent(activity, CreateNoteActivity.class);
        // The notebook is chosen from the folder id stored by FolderSelector. An empty id falls
        // back to a lookup by name, the id "-1" gets a bare NoteBook carrying only that cid, and
        // any other id is looked up locally by cid, which can yield null.
        String folderId = FolderSelector.getSelectedFolderId(activity, 1);
        NoteBook noteBook;
        if (!TextUtils.isEmpty(folderId)) {
            if ("-1".equals(folderId)) {
                noteBook = new NoteBook();
                noteBook.setCid("-1");//只设置cid
            } else {
                noteBook = NoteBookManager.getInstance(activity).getNoteBookByCid(folderId);
            }
        } else {
            // Tries the notebook named "公开笔记" first and "共享" second; if neither exists, noteBook
            // stays null.
            noteBook = NoteBookManager.getInstance(activity).findNoteBookByName(null, "公开笔记");
            if (noteBook == null) {
                noteBook = NoteBookManager.getInstance(activity).findNoteBookByName(null, "共享");
            }
        }
        // The cast selects the Parcelable overload of putExtra; a null noteBook is still put as a
        // null extra.
        intent.putExtra("noteBook", (android.os.Parcelable) noteBook);
        intent.putExtra("isSaveDraft", true);
        intent.putExtra("canChangeFolder", true);
        intent.putExtra("isShowSaveDraftPmt", true);
        intent.putExtra("needReturnData", true);
        intent.putExtra("isPersonGroupDynamic", true);
        intent.putExtra("isFromMenu", true);
        intent.putExtra("useNewEditor", true);
        if (fragment != null) {
            fragment.startActivityForResult(intent, createRequestCode);
        } else {
            activity.startActivityForResult(intent, createRequestCode);
        }
    }
}
