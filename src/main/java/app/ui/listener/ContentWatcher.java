/*
 * Copies edited text back into the VoiceNoteItem bound to an EditText and tells the listener which
 * position changed. The item and position are read from the view's tags each time the text
 * changes. This means the tags must be set before any text change. It also means a rebound view
 * updates its current item.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

public class ContentWatcher implements TextWatcher {
    public View view;
    public NoteItemListener listener;

    public ContentWatcher(EditText view, NoteItemListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        VoiceNoteItem noteItem = (VoiceNoteItem) view.getTag(R.id.tag_item);
        // If tag_pos is missing, unboxing the null tag throws here.
        int pos = (int) view.getTag(R.id.tag_pos);

        noteItem.setFileContent(s.toString());
        if (listener != null) {
            listener.onItemContentChanged(noteItem, pos);
        }
    }
}
