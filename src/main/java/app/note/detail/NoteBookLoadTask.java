/*
 * Background load of notebooks for NoteSortFragment. The worker thread fetches either the
 * notebooks under the fragment's current notebook or all notebooks, filters them, and has the note
 * store resort the result. The UI thread then swaps that result into the fragment's sort list and
 * refreshes its adapter. Before the run, a loading view is shown only when the sort list is empty,
 * and it is hidden again afterwards.
 */
package app.note.detail;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.view.View;

import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;
import java.util.List;

public class NoteBookLoadTask extends AsyncTask<Void, Integer, List<Parcelable>> {

    public final NoteSortFragment owner;

    public NoteBookLoadTask(NoteSortFragment owner) {
        this.owner = owner;
    }

    @Override
    public List<Parcelable> doInBackground(Void... params) {
        List<NoteBook> noteBooks = null;
        // With a current notebook, only notebooks under its cid are fetched; without one, every
        // notebook from the store is.
        if (NoteSortFragment.getNoteBook(owner) != null) {
            noteBooks = NoteSortFragment.getNoteBookStore(owner).getNoteBooks(NoteSortFragment.getNoteBook(owner).getCid());
        } else {
            noteBooks = NoteSortFragment.getNoteBookStore(owner).getAllNoteBooks();
        }
        // An opened-state filter of -1 keeps every notebook. Any other value keeps only notebooks
        // whose state matches it, with every positive state folded to 1. With filter 1, states 1
        // and 3 are kept and 0 is removed; with filter 0, only 0 is kept.
        if (NoteSortFragment.getOpenedState(owner) != -1
                && noteBooks != null) {
            // Walks backwards so that removing index i never shifts an index still to be visited.
            for (int i = noteBooks.size() - 1; i >= 0; i--) {
                NoteBook noteBook = noteBooks.get(i);
                int openedState = noteBook.getOpenedState();
                if (openedState > 0) {
                    openedState = 1;
                }
                if (openedState != NoteSortFragment.getOpenedState(owner)) {
                    noteBooks.remove(i);
                }
            }
        }
        // Pinned notebooks (top > 0) are always dropped. A null list from the store is skipped
        // here.
        if (noteBooks != null) {
            for (int i = noteBooks.size() - 1; i >= 0; i--) {
                NoteBook noteBook = noteBooks.get(i);
                if (noteBook.getTop() > 0) {
                    noteBooks.remove(i);
                }
            }
        }
        // The result is never null: with no notebooks it is an empty list, which onPostExecute
        // then uses to clear the sort list.
        List<Parcelable> combines = new ArrayList();
        if (noteBooks != null)
            combines.addAll(noteBooks);
        NoteSortFragment.getNoteStore(owner).resortIfNeeded(combines);
        return combines;
    }

    public void onPreExecute() {
        // The spinner appears only when the list is empty, so a reload over rows already shown
        // does not cover them.
        boolean isEmptyList = NoteSortFragment.getSortList(owner).isEmpty();
        if (isEmptyList) {
            NoteSortFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPostExecute(List<Parcelable> parcelables) {
        // Runs on the UI thread. Clearing and then adding replaces the contents of the fragment's
        // existing list object, and notifyDataSetChanged redraws the rows.
        NoteSortFragment.getLoadingView(owner).setVisibility(View.GONE);
        NoteSortFragment.getSortList(owner).clear();
        NoteSortFragment.getSortList(owner).addAll(parcelables);
        NoteSortFragment.getAdapter(owner).notifyDataSetChanged();
    }
}
