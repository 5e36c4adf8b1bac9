/*
 * Handles key presses in a quick-tag row's edit box. On key down, Delete and Enter are each
 * reported to the delegate's listener through onItemTypeChanged with Type.IMAGE, the key code and
 * the row position. Both keys are then consumed.
 */
package app.ui.recycler.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class QuickTagKeyListener implements View.OnKeyListener {
    public final QuickTagDelegate delegate;

    public QuickTagKeyListener(QuickTagDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The tag_pos Integer set by QuickTagDelegate.bindViewHolder is read for every event,
        // key-up included, so a view without it fails on unboxing.
        int pos = (int) v.getTag(R.id.tag_pos);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (QuickTagDelegate.getListener(delegate) != null) {
                    QuickTagDelegate.getListener(delegate).onItemTypeChanged(VoiceNoteItem.Type.IMAGE, KeyEvent.KEYCODE_DEL, pos);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (QuickTagDelegate.getListener(delegate) != null) {
                    QuickTagDelegate.getListener(delegate).onItemTypeChanged(VoiceNoteItem.Type.IMAGE, KeyEvent.KEYCODE_ENTER, pos);
                }
                return true;
            }
        }
        // Other keys, and all key-up events, fall through unconsumed.
        return false;
    }
}
