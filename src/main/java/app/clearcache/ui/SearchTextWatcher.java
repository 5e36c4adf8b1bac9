/*
 * Sends each edit of the search field to the owning GroupSelectorAdapter as trimmed text, and
 * shows the clear view only while the text is not blank.
 */
package app.clearcache.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtils3;

public class SearchTextWatcher implements TextWatcher {
    public final GroupSelectorAdapter owner;

    public SearchTextWatcher(GroupSelectorAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because of trimming, "  abc " is searched as "abc" and input made only of spaces is
        // searched as empty text.
        owner.onSearchTextChanged(s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils3.isBlank(s.toString())) {
            owner.clearView.setVisibility(View.GONE);
        } else {
            owner.clearView.setVisibility(View.VISIBLE);
        }
    }
}
