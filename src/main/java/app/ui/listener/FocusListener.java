/*
 * Reports focus changes of an EditText together with its list position. The position is read from
 * the tag_pos tag of the stored view, not from the view passed in. A missing tag throws when it is
 * unboxed.
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;

import com.selnevio.garvotor.R;

public class FocusListener implements View.OnFocusChangeListener {
    public View view;
    public NoteItemListener listener;

    public FocusListener(EditText textView, NoteItemListener listener) {
        this.view = textView;
        this.listener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int pos = (int) view.getTag(R.id.tag_pos);
        if (listener != null) {
            listener.onFocusChanged(pos, hasFocus);
        }
    }
}
