/*
 * Ties a search box to SearchFragment2. Every text change runs owner.search, and afterwards the
 * owner's clear view is hidden when StringUtils3 judges the text empty and shown otherwise.
 */
package app.resource.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtils3;

public class SearchTextWatcher implements TextWatcher {
    public final SearchFragment2 owner;

    public SearchTextWatcher(SearchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the search query is trimmed; afterTextChanged tests the untrimmed text.
        String text = s.toString().trim();
        owner.search(text);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (StringUtils3.isEmpty(text)) {
            SearchFragment2.getClearView(owner).setVisibility(View.GONE);
        } else {
            SearchFragment2.getClearView(owner).setVisibility(View.VISIBLE);
        }
    }
}
