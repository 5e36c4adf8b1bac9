/*
 * Turns Delete key-downs in a text row's field into editor events: an empty field reports a TEXT
 * change with DEL and consumes the key, while a caret at the start of non-empty text reports one
 * with PAGE_UP and still lets the key through.
 */
package app.ui.recycler.listeners;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class TextBackspaceListener implements View.OnKeyListener {

    public final TextNoteAdapter textAdapter;

    public TextBackspaceListener(final TextNoteAdapter textAdapter) {
        this.textAdapter = textAdapter;
    }

    @Override
    public boolean onKey(View v, int kc, KeyEvent event) {
        final int position = (int) v.getTag(R.id.tag_pos);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (kc == KeyEvent.KEYCODE_DEL) {
                EditText et = (EditText) v;
                // Without an editor, Delete is left entirely to the field.
                if (TextNoteAdapter.getEditor(textAdapter) == null) return false;
                if (TextUtils.isEmpty(et.getText().toString())) {
                    TextNoteAdapter.getEditor(textAdapter).onItemTypeChanged(VoiceNoteItem.Type.TEXT, KeyEvent.KEYCODE_DEL, position);
                    return true;
                } else if (et.getSelectionStart() == 0) {

                    // Backspace at the start of non-empty text is reported with its own code
                    TextNoteAdapter.getEditor(textAdapter).onItemTypeChanged(VoiceNoteItem.Type.TEXT, KeyEvent.KEYCODE_PAGE_UP, position);

                }
            }
        }
        // Other keys, key-ups and Delete inside the text all reach the field's own handling.
        return false;
    }
}
