/*
 * Counts notes per notebook on a background thread and writes each count into the book and into
 * the matching selected notebook. The fragment's NoteBookManager and selection list are read
 * through static accessors on NoteListFragment. After all counts are set, the adapter is refreshed
 * on the UI thread in onPostExecute.
 */
package app.note.detail;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;

import app.note.forward.NoteBookManager;

import com.elnoren.mobile.note.NoteBook;

import java.util.List;

public class NoteCountTask extends AsyncTask<Void, Void, Void> {
    public final NoteListFragment owner;
    public final List<NoteBook> books;

    public NoteCountTask(NoteListFragment noteListFragment, List<NoteBook> list) {
        owner = noteListFragment;
        books = list;
    }

    @Override
    public Void doInBackground(Void... params) {
        if (books != null && !books.isEmpty()) {
            for (NoteBook book: books) {
                // Books whose cid equals "-2" are skipped and keep their current count.
                if (TextUtils.equals(book.getCid(), "-2")) continue;
                NoteBookManager helper = NoteListFragment.getNoteBookManagerOf(owner);
                int count = helper.countNotes(book);
                book.setNumCount(count);
                if (NoteListFragment.getSelectedItemsOf(owner) != null
                    && !NoteListFragment.getSelectedItemsOf(owner).isEmpty()) {
                    // Entries that are not NoteBook are passed over; only the first selected
                    // notebook with the same cid gets the count, then the loop stops.
                    for (Parcelable parcelable: NoteListFragment.getSelectedItemsOf(owner)) {
                        if (parcelable instanceof NoteBook) {
                            NoteBook selected = (NoteBook)parcelable;
                            if (!TextUtils.equals(book.getCid(), selected.getCid())) continue;
                            selected.setNumCount(count);
                            break;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A null adapter skips the refresh; counts stay set on the books.
        if (NoteListFragment.getNoteListAdapter(owner) != null) NoteListFragment.getNoteListAdapter(owner).notifyDataSetChanged();
    }
}
