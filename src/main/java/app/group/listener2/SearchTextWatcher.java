/*
 * Text watcher that calls the ListFragment's onSearchTextChanged from onTextChanged; the before
 * and after hooks are empty, so each text change (keystroke, paste or deletion) makes exactly one
 * call.
 */
package app.group.listener2;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
    public final ListFragment editor;

    public SearchTextWatcher(ListFragment listFragment) {
        this.editor = listFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.editor.onSearchTextChanged();
    }
}
