/*
 * Turns delete and enter key presses in an image row's edit field into onItemTypeChanged calls on
 * the owner's callback. Each call carries type IMAGE, the key code and the row position.
 */
package app.ui.recycler.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class ItemKeyListener implements View.OnKeyListener {

    public final ImageNoteDelegate owner;


    public ItemKeyListener(ImageNoteDelegate owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The position comes from tag_pos, which bindViewHolder sets in every status. It is read
        // before the action check, so key-up events need the tag too.
        int pos = (int) v.getTag(R.id.tag_pos);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (ImageNoteDelegate.getCallback(owner) != null) {
                    ImageNoteDelegate.getCallback(owner).onItemTypeChanged(VoiceNoteItem.Type.IMAGE, KeyEvent.KEYCODE_DEL, pos);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (ImageNoteDelegate.getCallback(owner) != null) {
                    ImageNoteDelegate.getCallback(owner).onItemTypeChanged(VoiceNoteItem.Type.IMAGE, KeyEvent.KEYCODE_ENTER, pos);
                }
                return true;
            }
        }
        return false;
    }
}
