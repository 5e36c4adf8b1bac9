/*
 * Starts a new search on each edit of the search box.
 */
package com.elnoren.email.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框文字变化时，用当前选中的搜索类型重新搜索。
 */
public class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed text is stored before searching, so searchByCurrentType reads the new
        // keyword; clearing the box searches as well.
        activity.keyword = s.toString().trim();
        activity.searchByCurrentType();
    }
}
