/*
 * Text watcher that resizes the fragment's title text after every edit. Only afterTextChanged does
 * anything.
 */
package app.group.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.group.branch.GroupListFragment;

public class GroupSearchTextWatcher implements TextWatcher {

    public final GroupListFragment fragment;

    public GroupSearchTextWatcher(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length comes from the title view, not from the edited text s. For example, 7
        // characters gives size 18, and 8 or more gives 14.
        if (GroupListFragment.accessTitleView(fragment).getText().length() >= 8) {
            GroupListFragment.accessTitleView(fragment).setTextSize(14);
        } else {
            GroupListFragment.accessTitleView(fragment).setTextSize(18);
        }
    }
}
