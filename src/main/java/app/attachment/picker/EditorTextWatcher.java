/*
 * Watches the mission title field. Every edit re-enables the submit action, and after each change
 * a tip is shown when the trimmed title reaches 200 characters.
 */
package app.attachment.picker;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class EditorTextWatcher implements TextWatcher {
    public final MissionEditorFragment fragment;

    public EditorTextWatcher(MissionEditorFragment missionEditorFragment) {
        this.fragment = missionEditorFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String title;
        // The title is trimmed first, so leading and trailing spaces are not counted. For example,
        // 199 letters plus a trailing space trims to 199, and no tip is shown.
        if (!StringUtils3.isEmpty(title = editable.toString().trim())) {
            int length = title.length();
            // The title field also carries a 200-character LengthFilter, so this fires when the
            // trimmed title is exactly 200.
            if (length >= 200) {
                ToastUtils2.showTip(this.fragment.getActivity(), "\u6807\u9898\u5b57\u6570\u4e0d\u80fd\u8d85\u8fc7200\u5b57");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        this.fragment.setSubmitEnabled(true);
    }
}
