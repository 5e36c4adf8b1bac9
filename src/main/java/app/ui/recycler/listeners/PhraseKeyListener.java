/*
 * Catches Delete and Enter key presses in a phrase row's edit box and reports each to the
 * delegate's listener through onItemTypeChanged. Each report carries Type.IMAGE, the key code and
 * the row position.
 */
package app.ui.recycler.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class PhraseKeyListener implements View.OnKeyListener {
    public final PhraseTagDelegate delegate;

    public PhraseKeyListener(PhraseTagDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // This runs before the action check, so every key event, key-up included, needs the
        // tag_pos Integer that bindViewHolder sets; without it unboxing fails.
        int pos = (int) v.getTag(R.id.tag_pos);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (PhraseTagDelegate.getListener(delegate) != null) {
                    PhraseTagDelegate.getListener(delegate).onItemTypeChanged(VoiceNoteItem.Type.IMAGE, KeyEvent.KEYCODE_DEL, pos);
                }
                // Both keys return true whether or not a listener exists, so the EditText never
                // acts on them itself; other keys and key-up events return false.
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (PhraseTagDelegate.getListener(delegate) != null) {
                    PhraseTagDelegate.getListener(delegate).onItemTypeChanged(VoiceNoteItem.Type.IMAGE, KeyEvent.KEYCODE_ENTER, pos);
                }
                return true;
            }
        }
        return false;
    }
}
