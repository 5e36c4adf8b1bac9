/*
 * Item click handler for the note list that routes a tap by item type. Header rows are skipped.
 * Notebooks act on their checked state. A note is toggled in choice mode, opened for editing when
 * the current notebook id is "-2", or otherwise opened for viewing with notebook id and name
 * extras. Every exit path calls the instrumentation exit hook, so a new early return must call it
 * too.
 */
package app.note.detail;

import android.os.Parcelable;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.widget.NoteBookItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteListItemClickListener implements AdapterView.OnItemClickListener {
    public final NoteListFragment fragment;

    public NoteListItemClickListener(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long rowId) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Positions below the header count are header views, not data rows. For example, with one
        // header, position 0 is ignored and position 1 is the first item.
        if (position < NoteListFragment.getListViewOf(fragment).getHeaderViewsCount()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // When the limit flag is set, triggerFriendFlowers runs before the item is handled, on
        // every non-header tap.
        if (NoteListFragment.isLimitFlagOf(fragment)) {
            NoteListFragment.triggerFriendFlowers(fragment);
        }

        Object item = adapterView.getItemAtPosition(position);
        if (item instanceof NoteBook) {
            NoteBook book = (NoteBook) item;
            // The row view is cast to NoteBookItem, so notebook rows must use that view class.
            NoteBookItem bookItem = (NoteBookItem) view;
            if (bookItem.checkBox.isChecked()) {
                NoteListFragment.onCheckedNoteBookClick(fragment, book);
            } else {
                fragment.onNoteBookUpdated(book);
            }
        } else if (item instanceof Note) {
            Note note = (Note) item;
            // In choice mode a tap only toggles selection and never opens the note.
            if (NoteListFragment.isChoiceMode(fragment)) {
                NoteListFragment.toggleNoteSelection(fragment, note);
                NBSActionInstrumentation.onItemClickExit();
                return;
            }

            // An open notebook with id "-2" sends the note to the create screen in edit mode with
            // editPos -1 and draft-saving extras, not to the viewer.
            if (NoteListFragment.getNoteBook(fragment) != null
                    && TextUtils.equals(NoteListFragment.getNoteBook(fragment).getCid(), "-2")) {
                Intent intent = new Intent(NoteListFragment.getActivityOf(fragment), CreateNoteActivity.class);
                intent.putExtra("editMode", true);
                intent.putExtra("editPos", -1);
                intent.putExtra("note", (Parcelable) note);
                intent.putExtra("isSaveDraft", true);
                intent.putExtra("isShowSaveDraftPmt", true);
                fragment.startActivity(intent);
                NBSActionInstrumentation.onItemClickExit();
                return;
            }

            // A nonzero edit status calls refreshNote for this note id before the viewer starts.
            if (note.getEditStatus() != 0) {
                NoteListFragment.refreshNote(fragment, note.getCid());
            }
            Intent intent = new Intent(NoteListFragment.getActivityOf(fragment), ShowNoteActivity.class);
            intent.putExtra("noteId", note.getCid());
            // Notebook extras come from the open notebook if there is one. Otherwise they come
            // from a manager lookup by the note's own notebook id.
            if (NoteListFragment.getNoteBook(fragment) != null) {
                intent.putExtra("notebookCid", NoteListFragment.getNoteBook(fragment).getCid());
                intent.putExtra("notebookName", NoteListFragment.getNoteBook(fragment).getName());
            } else {
                String notebookCid = note.getNotebookCid();
                NoteBook book = NoteListFragment.getNoteBookManagerOf(fragment).getNoteBook(notebookCid);
                if (book != null) {
                    intent.putExtra("notebookCid", book.getCid());
                    intent.putExtra("notebookName", book.getName());
                } else {
                    intent.putExtra("notebookCid", "");
                    intent.putExtra("notebookName", "根目录");
                }
            }
            fragment.startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
