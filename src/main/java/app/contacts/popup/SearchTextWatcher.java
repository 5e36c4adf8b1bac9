/*
 * Shows or hides the EditDialog's delete icon to match whether the field holds any non-blank text.
 */
package app.contacts.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtil;

/**
 * Text watcher for search dialog content changes.
 */
public class SearchTextWatcher implements TextWatcher {
    
    public final EditDialog box;
    
    public SearchTextWatcher(EditDialog box) {
        this.box = box;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Not used
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not used
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty: "  " becomes "" and hides the icon.
        final String text = s.toString().trim();
        if (StringUtil.isEmpty(text)) {
            EditDialog.getDeleteIcon(box).setVisibility(View.GONE);
        } else if (EditDialog.getDeleteIcon(box).getVisibility() == View.GONE) {
            EditDialog.getDeleteIcon(box).setVisibility(View.VISIBLE);
        }
    }
}
