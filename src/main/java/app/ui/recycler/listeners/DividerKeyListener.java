/*
 * Forwards Delete and Enter key-down presses from a divider row's edit field to the owning
 * adapter's editor, reported as a DIVIDER type change with the key code and row position, and
 * consumes them.
 */
package app.ui.recycler.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class DividerKeyListener implements View.OnKeyListener {

    public final DividerNoteAdapter owner;

    public DividerKeyListener(DividerNoteAdapter adapter) {
        owner = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reads the row position that bindViewHolder stores under tag_pos; the listener relies on
        // that tag being set before any key arrives.
        final int position = (int) v.getTag(R.id.tag_pos);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {

                if (DividerNoteAdapter.getEditor(owner) != null)
                    DividerNoteAdapter.getEditor(owner).onItemTypeChanged(VoiceNoteItem.Type.DIVIDER, KeyEvent.KEYCODE_DEL, position);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {

                if (DividerNoteAdapter.getEditor(owner) != null)
                    DividerNoteAdapter.getEditor(owner).onItemTypeChanged(VoiceNoteItem.Type.DIVIDER, KeyEvent.KEYCODE_ENTER, position);
                return true;
            }
        }
        // Key-up events and all other keys fall through so the field handles them itself.
        return false;
    }
}
