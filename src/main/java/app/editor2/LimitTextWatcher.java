/*
 * TextWatcher for the attachment dialog's input that enables the OK button only for non-blank text
 * and caps the input at 16 characters. onTextChanged records where the last edit began and how
 * many characters it inserted. afterTextChanged uses those values to trim text before the edit
 * when the cap is exceeded.
 */
package app.editor2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import app.common.util.StringUtils3;
import com.elnoren.libhtmleditor.R;

public class LimitTextWatcher implements TextWatcher {
    public static final int MAX_LENGTH = 16;
    public int count;
    public final EditorFragment editor;
    public int start;

    public LimitTextWatcher(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Blank text disables and greys OK and skips the length check entirely.
        if (editable == null || StringUtils3.isBlank(editable.toString())) {
            EditorFragment.getAttachmentDialog(this.editor).getOkButton().setClickable(false);
            EditorFragment.getAttachmentDialog(this.editor).getOkButton().setTextColor(this.editor.getResources().getColor(R.color.normal_gray));
            return;
        }
        EditorFragment.getAttachmentDialog(this.editor).getOkButton().setClickable(true);
        EditorFragment.getAttachmentDialog(this.editor).getOkButton().setTextColor(this.editor.getResources().getColor(R.color.normal_blue));
        if (text.length() > MAX_LENGTH) {
            // keep the text after the edit and cut the part before it to fit
            String tail = this.start + this.count < MAX_LENGTH ? text.substring(this.start + this.count) : "";
            // Example: 14 characters, then 5 pasted at position 10, gives 19 with start 10 and
            // count 5. The tail is the 4 characters from index 15 and the head the first 12, so
            // the result is 16 with the cursor after the head. If start plus count reaches 16, the
            // tail is empty and the first 16 are kept.
            String head = text.substring(0, MAX_LENGTH - tail.length());
            // setText fires this watcher again, but the new text is at most 16 long, so the trim
            // does not repeat.
            EditorFragment.getAttachmentDialog(this.editor).getInputView().setText(head + tail);
            EditorFragment.getAttachmentDialog(this.editor).getInputView().setSelection(head.length());
            Toast toast = EditorFragment.makeToast(this.editor, this.editor.getContext(), "最多输入16个字");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // count is the number of characters just inserted, which afterTextChanged needs to locate
        // the end of the edit.
        this.start = start;
        this.count = count;
    }
}
