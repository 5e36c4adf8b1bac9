/*
 * Watches the title field of MissionEditFragment. Each edit re-enables submit, and after a change
 * a tip is shown once the trimmed title reaches 200 characters.
 */
package app.attachment.picker;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class TitleLengthWatcher implements TextWatcher {
    public final MissionEditFragment fragment;

    public TitleLengthWatcher(MissionEditFragment missionEditFragment) {
        this.fragment = missionEditFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String title;
        // Trimming happens first, so spaces at the ends don't count. For example, 200 letters show
        // the tip, but 199 letters plus a space do not.
        if (!StringUtils3.isEmpty(title = editable.toString().trim())) {
            int length = title.length();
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
        // Runs on every change, including deletions, so any edit makes submit available again.
        this.fragment.setSubmitEnabled(true);
    }
}
