/*
 * Key listener that reports backspace and enter presses on a row's EditText to the
 * FileNoteDelegate callback as item-type changes tagged IMAGE, with the key code and the tag_pos
 * position.
 */
package app.ui.recycler.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class ImageKeyListener2 implements View.OnKeyListener {
    public final FileNoteDelegate adapter;

    public ImageKeyListener2(FileNoteDelegate adapter) {
        this.adapter = adapter;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int pos = (int) v.getTag(R.id.tag_pos);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {//backspace
                if (FileNoteDelegate.getCallback(adapter) != null) {
                    FileNoteDelegate.getCallback(adapter).onItemTypeChanged(VoiceNoteItem.Type.IMAGE, KeyEvent.KEYCODE_DEL, pos);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (FileNoteDelegate.getCallback(adapter) != null) {
                    FileNoteDelegate.getCallback(adapter).onItemTypeChanged(VoiceNoteItem.Type.IMAGE, KeyEvent.KEYCODE_ENTER, pos);
                }
                // Both keys are consumed on key down, even when there is no callback.
                return true;
            }
        }
        // Key-up events are not consumed, including those for backspace and enter.
        return false;
    }
}
