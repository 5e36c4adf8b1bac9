/*
 * Loads the notebooks and notes that a NoteListFragment shows, with the data work off the main
 * thread. onPreExecute sets up the loading state. doInBackground picks one of three sources: a
 * search for the fragment's puid, the children and notes of its current notebook, or the top
 * level. It packs notebooks, drafts and converted notes into a map under three fixed keys.
 * onPostExecute rebuilds the fragment's item list from that map and refreshes the adapter,
 * reaching the fragment's state only through its static accessors.
 */
package app.note.detail;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.common.util.ActivityUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The map values are raw lists under "list_notebook", "list_Draft" and "mShareNoteList", and
 * onPostExecute reads the same keys.
 */
public class LoadNotesTask extends AsyncTask<Void, Integer, Map<String, java.util.List>> {
    public final NoteListFragment owner;

    public LoadNotesTask(NoteListFragment noteListFragment) {
        this.owner = noteListFragment;
    }

    @Override
    public void onPreExecute() {
        if (ActivityUtils.isActivityInvalid(NoteListFragment.getActivityOf(owner))) {
            return;
        }
        // The full loading view appears only when the list has no items yet; later reloads rely on
        // the list's own loading indicator.
        if (NoteListFragment.getSelectedItemsOf(owner).isEmpty()) {
            NoteListFragment.getLoadingViewOf(owner).setVisibility(View.VISIBLE);
        }
        NoteListFragment.setLoadingFlag(owner, false);
        NoteListFragment.setEmptyFlag(owner, false);
        NoteListFragment.getListViewOf(owner).showLoading();
    }

    @Override
    public Map<String, java.util.List> doInBackground(Void... voids) {
        java.util.List books;
        java.util.List notes;

        if (ActivityUtils.isActivityInvalid(NoteListFragment.getActivityOf(owner))) {
            // A null result makes onPostExecute skip the update.
            return null;
        }

        // Sorts the manager's notebook list by NoteBook's natural ordering before any branch reads
        // from the manager.
        Collections.sort(NoteListFragment.getNoteBookManagerOf(owner).getAllNoteBooks());

        List list_Draft = new ArrayList<>();
        List mShareNoteList = new ArrayList<>();

        // "-2" is the cid of the draft box notebook
        if (NoteListFragment.getPuidOf(owner) != null) {
            if (NoteListFragment.getNoteBookOf(owner) != null
                    && TextUtils.equals(NoteListFragment.getNoteBookOf(owner).getCid(), "-2")) {
                books = null;
                notes = NoteListFragment.searchDrafts(owner, NoteListFragment.getPuidOf(owner));
            } else {
                books = NoteListFragment.searchNoteBooks(owner, NoteListFragment.getPuidOf(owner));
                if (NoteListFragment.getNoteBookOf(owner) != null) {
                    java.util.List<NoteBook> childBooks = NoteListFragment.getNoteBookManagerOf(owner).getNoteBooks(NoteListFragment.getNoteBookOf(owner).getCid());
                    if (childBooks == null) {
                        childBooks = new ArrayList<>();
                    }
                    // The current notebook is appended to its children so that its own notes are
                    // searched too; for example, a notebook with two children is searched three
                    // times and the hits are concatenated.
                    childBooks.add(NoteListFragment.getNoteBookOf(owner));
                    if (childBooks != null && !childBooks.isEmpty()) {
                        notes = null;
                        for (NoteBook searchNoteBook : childBooks) {
                            java.util.List<Note> searchNoteInBook = owner.searchNoteInBook(NoteListFragment.getPuidOf(owner), searchNoteBook);
                            if (searchNoteInBook != null && !searchNoteInBook.isEmpty()) {
                                // notes stays null when no book has a hit, which later leaves both
                                // note lists empty.
                                if (notes == null) {
                                    notes = new ArrayList<>();
                                }
                                notes.addAll(searchNoteInBook);
                            }
                        }
                    } else {
                        notes = null;
                    }
                } else {
                    notes = owner.searchNoteInBook(NoteListFragment.getPuidOf(owner), null);
                }
            }
        } else if (NoteListFragment.getNoteBookOf(owner) != null) {
            // Inside a notebook without a puid, the child notebooks are listed. Each child that
            // isChangedOpenedState flags against the parent takes the parent's sharing, permission
            // and display fields and is saved.
            books = NoteListFragment.getNoteBookManagerOf(owner).getNoteBooks(NoteListFragment.getNoteBookOf(owner).getCid());
            for (NoteBook book : (java.util.List<NoteBook>) books) {
                if (book.isChangedOpenedState(NoteListFragment.getNoteBookOf(owner))) {
                    book.setOpenedState(NoteListFragment.getNoteBookOf(owner).getOpenedState());
                    book.setFriendsGroupIds(NoteListFragment.getNoteBookOf(owner).getFriendsGroupIds());
                    book.setCircleGroupIds(NoteListFragment.getNoteBookOf(owner).getCircleGroupIds());
                    book.setDeptIds(NoteListFragment.getNoteBookOf(owner).getDeptIds());
                    book.setTag(NoteListFragment.getNoteBookOf(owner).getTag());
                    book.setUsersGroupId(NoteListFragment.getNoteBookOf(owner).getUsersGroupId());
                    book.setIntroduce(NoteListFragment.getNoteBookOf(owner).getIntroduce());
                    book.setOperable(NoteListFragment.getNoteBookOf(owner).getOperable());
                    book.setDisplayable(NoteListFragment.getNoteBookOf(owner).getDisplayable());
                    NoteListFragment.getNoteBookManagerOf(owner).saveNoteBook(book);
                }
            }
            // The draft box lists notes with status 5; any other notebook lists notes by its cid.
            if (TextUtils.equals(NoteListFragment.getNoteBookOf(owner).getCid(), "-2")) {
                notes = NoteListFragment.getNoteManagerOf(owner).getNotesByStatus(5, null);
            } else {
                notes = NoteListFragment.getNoteManagerOf(owner).getNotesByCid(NoteListFragment.getNoteBookOf(owner).getCid());
            }
        } else {
            // At the top level, notebooks are filtered by the fragment's opened state, and -1
            // turns the filter off.
            books = NoteListFragment.getNoteBookManagerOf(owner).getNoteBooks(null);
            if (NoteListFragment.getOpenedStateOf(owner) != -1 && books != null) {
                // Walks backwards so that removing index i does not shift the entries still to be
                // checked.
                for (int i = books.size() - 1; i >= 0; i--) {
                    int openedState = ((NoteBook) books.get(i)).getOpenedState();
                    // Any positive state counts as 1, so a filter of 1 keeps books with state 1, 2
                    // or higher, and a filter of 0 keeps only state 0.
                    if (openedState > 0) {
                        openedState = 1;
                    }
                    if (openedState != NoteListFragment.getOpenedStateOf(owner)) {
                        books.remove(i);
                    }
                }
            }
            // Unfinished notes load only for a filter of 0 or lower, including -1; a positive
            // filter shows notebooks with no notes.
            if (NoteListFragment.getOpenedStateOf(owner) <= 0) {
                notes = NoteListFragment.getNoteManagerOf(owner).getUnfinishedNotes();
            } else {
                notes = new ArrayList();
            }
        }
        // A draft box entry with cid "-2" and the count of status-5 notes goes first in the
        // notebook list. This happens only at the top level and outside limit and choice modes;
        // for example, three draft notes give an entry with count 3 at index 0.
        if (!NoteListFragment.isLimitFlagOf(owner) && !NoteListFragment.isChoiceMode(owner)
                && NoteListFragment.getNoteBookOf(owner) == null) {
            NoteBook noteBook = new NoteBook();
            noteBook.setName(NoteListFragment.getActivityOf(owner).getString(R.string.comment_draftbox));
            noteBook.setOpenedState(0);
            noteBook.setCid("-2");
            noteBook.setNumCount(NoteListFragment.getNoteManagerOf(owner).getNotesByStatus(5, null).size());
            if (books == null) {
                books = new ArrayList();
            }
            books.add(0, noteBook);
        }
        // Inside the draft box the notes become drafts; elsewhere convertNotes turns them into the
        // shared-note list.
        if (notes != null && !notes.isEmpty()) {
            mShareNoteList.clear();
            if (NoteListFragment.getNoteBookOf(owner) != null
                    && TextUtils.equals(NoteListFragment.getNoteBookOf(owner).getCid(), "-2")) {
                if (notes != null) {
                    list_Draft.addAll(notes);
                }
            } else {
                mShareNoteList.addAll(NoteListFragment.convertNotes(owner, notes));
            }
        }
        Map<String, java.util.List> hashMap = new HashMap<>();
        hashMap.put("list_notebook", books);
        hashMap.put("list_Draft", list_Draft);
        hashMap.put("mShareNoteList", mShareNoteList);
        return hashMap;
    }

    @Override
    public void onPostExecute(Map<String, java.util.List> map) {
        // The result is dropped if the activity is gone, the task was cancelled, or the background
        // step returned null.
        if (ActivityUtils.isActivityInvalid(NoteListFragment.getActivityOf(owner))) {
            return;
        }
        if (isCancelled()) {
            return;
        }
        if (map == null) {
            return;
        }
        List mShareNoteList = map.get("mShareNoteList");
        List list_Draft = map.get("list_Draft");
        List list_notebook = map.get("list_notebook");
        if (NoteListFragment.getListViewOf(owner).isLoadingMore()) {
            NoteListFragment.getListViewOf(owner).finishLoadingMore();
        }
        // The whole list loads at once, so paging is switched off.
        NoteListFragment.getListViewOf(owner).setHasMoreData(false);
        // Items are rebuilt in order: notebooks first, then converted notes, or drafts when there
        // are no converted notes.
        NoteListFragment.getSelectedItemsOf(owner).clear();
        if (list_notebook != null && !list_notebook.isEmpty()) {
            NoteListFragment.getSelectedItemsOf(owner).addAll(list_notebook);
            NoteListFragment.applyNoteBooks(owner, list_notebook);
        }
        if (mShareNoteList != null && !mShareNoteList.isEmpty()) {
            NoteListFragment.getSelectedItemsOf(owner).addAll(mShareNoteList);
            NoteListFragment.reloadNoteInfos(owner, mShareNoteList);
        } else {
            // Without converted notes, the empty flag is set even if drafts were added, and only
            // this branch hides the loading view.
            if (list_Draft != null && !list_Draft.isEmpty()) {
                NoteListFragment.getSelectedItemsOf(owner).addAll(list_Draft);
            }
            NoteListFragment.setEmptyFlag(owner, true);
            NoteListFragment.getLoadingViewOf(owner).setVisibility(View.GONE);
            NoteListFragment.triggerEmptyStateUpdate(owner);
        }
        // The selection is saved except when the draft box is shown.
        if (NoteListFragment.getNoteBookOf(owner) == null || !TextUtils.equals(NoteListFragment.getNoteBookOf(owner).getCid(), "-2")) {
            NoteListFragment.triggerSaveSelection(owner);
        }
        NoteListFragment.getNoteListAdapter(owner).notifyDataSetChanged();
        if (!NoteListFragment.getSelectedItemsOf(owner).isEmpty()) {
            // A follow-up runnable is posted one second later; which one depends on whether the
            // rebuilt list has any items.
            NoteListFragment.getHandler(owner).postDelayed(new RefreshNoteRunnable(this), 1000);
        } else {
            NoteListFragment.getHandler(owner).postDelayed(new RefreshNoteListRunnable(this), 1000);
        }
        // Friend flowers load after every update that reaches this point.
        owner.loadFriendFlowers();
    }
}
