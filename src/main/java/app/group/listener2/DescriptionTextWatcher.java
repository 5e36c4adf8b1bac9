/*
 * Caps the group introduction field at 200 characters and shows or hides its clear button as the
 * text changes. All the work happens in onTextChanged; the before and after callbacks are empty.
 */
package app.group.listener2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;

public class DescriptionTextWatcher implements TextWatcher {
    public final GroupEditFragment fragment;

    public DescriptionTextWatcher(GroupEditFragment groupEditFragment) {
        this.fragment = groupEditFragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String introduce = s.toString().trim();
        // Length is measured after trimming. A 205-character entry is replaced by the first 200
        // trimmed characters, the cursor moves to the end, and a toast shows the format string
        // filled with 200. The setText call re-enters this watcher, but the new text is at most
        // 200 long, so the second pass skips this branch.
        if (introduce.length() > 200) {
            GroupEditFragment.getIntroEdit(this.fragment).setText(introduce.substring(0, 200));
            GroupEditFragment.getIntroEdit(this.fragment).setSelection(200);
            ToastUtils2.showToast(GroupEditFragment.getActivity(this.fragment), String.format(this.fragment.getString(R.string.group_interduce_message), new Object[]{Integer.valueOf(200)}));
        }
        if (StringUtils2.isEmpty(introduce)) {
            // Whitespace-only text hides the clear button.
            GroupEditFragment.getIntroClearView(this.fragment).setVisibility(View.GONE);
        } else if (GroupEditFragment.getIntroClearView(this.fragment).getVisibility() == View.GONE) {
            GroupEditFragment.getIntroClearView(this.fragment).setVisibility(View.VISIBLE);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
