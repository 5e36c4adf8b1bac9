/*
 * Handles Delete and Enter in PhraseTagAdapter's input box: it decides when Delete counts as a
 * backspace out of the box and when Enter submits a phrase.
 */
package note.editor.adapter;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/*
编辑模式下按下键盘
 */
public class TagKeyListener implements View.OnKeyListener {
    public final PhraseTagAdapter adapter;

    public TagKeyListener(PhraseTagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (PhraseTagAdapter.getListener(adapter) != null) {
                    String content = ((EditText) v).getText().toString();
                    // onBackspace fires when the box is empty or the cursor sits at position 0,
                    // for example on "abc" with the cursor before 'a'.
                    if (TextUtils.isEmpty(content)) {
                        PhraseTagAdapter.getListener(adapter).onBackspace();
                    } else {
                        if (((EditText) v).getSelectionStart() == 0) {
                            PhraseTagAdapter.getListener(adapter).onBackspace();
                        }
                    }
                    // Delete is not consumed, so the EditText still removes a character when there
                    // is one; with a null listener it also falls through to return false.
                    return false;
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (PhraseTagAdapter.getListener(adapter) != null) {
                    // The text is trimmed before the check, so "  hi " submits "hi", while a box
                    // of only spaces submits nothing and keeps its text.
                    String content = ((EditText) v).getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                    } else {
                        PhraseTagAdapter.getListener(adapter).onPhraseSubmit(((EditText) v).getText().toString().trim());
                        ((EditText) v).setText("");
                    }
                }
                // Enter is always consumed, even with no listener, so no line break is typed.
                return true;
            }
        }
        return false;
    }
}
