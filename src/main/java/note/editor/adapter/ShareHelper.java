/*
 * TextWatcher tied to one PhraseTagAdapter; the before and during callbacks do nothing, so only
 * the finished edit reaches the adapter's listener.
 */
package note.editor.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/*
编辑模式下输入内容变化
 */
public class ShareHelper implements TextWatcher {
    public final PhraseTagAdapter adapter;

    public ShareHelper(PhraseTagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Tells the listener the whole text of the input box after each change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Skips the call when the adapter has no listener; the listener is fetched again for the
        // call rather than kept.
        if (PhraseTagAdapter.getListener(adapter) != null) {
            PhraseTagAdapter.getListener(adapter).onPhraseChanged(s.toString());
        }
    }
}
