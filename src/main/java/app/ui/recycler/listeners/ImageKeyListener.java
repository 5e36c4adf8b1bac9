/*
 * Forwards Delete and Enter key-down presses from an image row's edit field to the host's listener
 * as an IMAGE type change with the key code and position, consuming them even when no listener
 * exists.
 */
package app.ui.recycler.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class ImageKeyListener implements View.OnKeyListener {

    public final ImageNoteItemType host;

    public ImageKeyListener(ImageNoteItemType host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The position comes from the tag_pos tag that the binder sets on the field; the cast
        // needs that tag to hold an Integer.
        int position = (int) v.getTag(R.id.tag_pos);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {

                if (ImageNoteItemType.getListener(host) != null)
                    ImageNoteItemType.getListener(host).onItemTypeChanged(VoiceNoteItem.Type.IMAGE, KeyEvent.KEYCODE_DEL, position);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {

                if (ImageNoteItemType.getListener(host) != null)
                    ImageNoteItemType.getListener(host).onItemTypeChanged(VoiceNoteItem.Type.IMAGE, KeyEvent.KEYCODE_ENTER, position);
                return true;
            }
        }
        // Key-up events and other keys are left to the field.
        return false;
    }
}
