/*
 * Caps the group name field at 16 characters after each edit and shows or hides the name's clear
 * button. Only afterTextChanged does work; the before and on callbacks are empty.
 */
package app.group.listener2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;

public class IntroTextWatcher implements TextWatcher {
    public final GroupEditFragment fragment;

    public IntroTextWatcher(GroupEditFragment groupEditFragment) {
        this.fragment = groupEditFragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String name = s.toString().trim();
        // The trimmed text is measured. Twenty typed characters become their first 16, the cursor
        // goes after the 16th, and a toast reuses the introduction watcher's format string, filled
        // with 16. The setText call re-runs this watcher, but the second pass sees at most 16
        // characters and skips the cut.
        if (name.length() > 16) {
            GroupEditFragment.getNameEdit(this.fragment).setText(name.substring(0, 16));
            GroupEditFragment.getNameEdit(this.fragment).setSelection(16);
            ToastUtils2.showToast(GroupEditFragment.getActivity(this.fragment), String.format(this.fragment.getString(R.string.group_interduce_message), new Object[]{Integer.valueOf(16)}));
        }
        if (StringUtils2.isEmpty(name)) {
            // Blank or whitespace-only input hides
            // the clear button.
            GroupEditFragment.getNameClearView(this.fragment).setVisibility(View.GONE);
        } else if (GroupEditFragment.getNameClearView(this.fragment).getVisibility() == View.GONE) {
            GroupEditFragment.getNameClearView(this.fragment).setVisibility(View.VISIBLE);
        }
    }
}
