/*
 * Shrinks the search box's text size once the query reaches 8 characters and restores it below
 * that. The other two watcher callbacks do nothing.
 */
package app.group.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.group.ui.GroupResourceActivity;

public class SearchTextWatcher2 implements TextWatcher {
    public final GroupResourceActivity activity;

    public SearchTextWatcher2(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // It reads the edit text's own contents rather than the editable passed in. With 7
        // characters the size is 18; with 8 or more it is 14. Both sizes are in scaled pixels, the
        // unit setTextSize(float) uses.
        if (GroupResourceActivity.getSearchEditText(activity).getText().length() >= 8) {
            GroupResourceActivity.getSearchEditText(activity).setTextSize(14.0f);
        } else {
            GroupResourceActivity.getSearchEditText(activity).setTextSize(18.0f);
        }
    }
}
