/*
 * Long-press handler for the note list that acts only outside choice mode and below the list's
 * header views. A notebook with cid "-2" is ignored, and a Note opens the note menu for its row.
 * Any other item either resets the slide and opens detail or, when the limit flag is set, becomes
 * the slide position and triggers a slide-state refresh. Every path returns true, so the long
 * press is always consumed.
 */
package app.note.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.widget.NewNoteItem;

public class NoteItemLongClickListener2 implements AdapterView.OnItemLongClickListener
{
    public NoteItemLongClickListener2(NoteListFragment owner)
    {
        this.owner = owner;
    }

    public final NoteListFragment owner;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long l)
    {
        if (!NoteListFragment.isChoiceMode(owner) && position >= NoteListFragment.getListViewOf(owner).getHeaderViewsCount()) {
            if (NoteListFragment.getNoteBookOf(owner) == null) {
                NoteListFragment.isLimitReached(owner);
            }

            final Object listItem = parent.getItemAtPosition(position);
            if(listItem instanceof  NoteBook){
                NoteBook noteBook = (NoteBook) listItem;
                if(TextUtils.equals(noteBook.getCid(), "-2")){
                    return true;
                }
            }

            if (listItem instanceof Note) {
                // Rows holding a Note must be NewNoteItem views, or this cast throws
                // ClassCastException.
                NewNoteItem noteItem = (NewNoteItem) view;
                Note note = (Note) listItem;
                NoteListFragment.showNoteMenu(owner, note, noteItem, NoteListFragment.isLimitFlag(owner));
            } else {
                if(!NoteListFragment.isLimitFlagOf(owner)){
                    NoteListFragment.getListViewOf(owner).resetSlide();
                    NoteListFragment.triggerOpenDetail(owner);
                }else {
                    // The pressed list position, header rows included, is what gets stored as the
                    // slide position.
                    NoteListFragment.getListViewOf(owner).setSlidePosition(position);
                    owner.refreshSlideState();
                }
            }
            return true;
        }
        return true;
    }


}
