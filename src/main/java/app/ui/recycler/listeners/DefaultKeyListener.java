/*
 * Key listener for a default note row's EditText that turns backspace and enter presses into
 * item-type-change callbacks carrying the DEFAULT type, the key code and the row position.
 */
package app.ui.recycler.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class DefaultKeyListener implements View.OnKeyListener{
    public final DefaultNoteItemType adapter;

    public DefaultKeyListener(DefaultNoteItemType adapter) {
        this.adapter = adapter;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The position comes from the tag_pos tag that bindViewHolder sets, and the cast fails if
        // that tag is absent.
        int pos = (int) v.getTag(R.id.tag_pos);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {//backspace
                if (DefaultNoteItemType.getListener(adapter) != null) {
                    DefaultNoteItemType.getListener(adapter).onItemTypeChanged(VoiceNoteItem.Type.DEFAULT, KeyEvent.KEYCODE_DEL, pos);
                }
                // Backspace returns here, while enter falls through to the final return, which
                // also consumes it.
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (DefaultNoteItemType.getListener(adapter) != null) {
                    DefaultNoteItemType.getListener(adapter).onItemTypeChanged(VoiceNoteItem.Type.DEFAULT, KeyEvent.KEYCODE_ENTER, pos);
                }
            }
        }
        // Backspace and enter events are consumed; all other keys pass through to the view.
        return keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_ENTER;
    }
}
