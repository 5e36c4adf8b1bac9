package app.login.avatar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elnoren.mobile.login.ui.UserRemarkActivity;

/**
 * Reacts to edits of the remark input in UserRemarkActivity. After every change it refreshes the
 * activity's state and shows the clear button if text remains, hiding it when the field is empty.
 */
public class RemarkTextWatcher implements TextWatcher {

    public final UserRemarkActivity activity;

    public RemarkTextWatcher(UserRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The state refresh runs first, on every edit, including one that empties the field.
        UserRemarkActivity.updateState(activity);
        // Unlike the focus listener, this ignores focus and looks only at whether text remains.
        if (editable.toString().length() > 0) {
            UserRemarkActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        } else {
            UserRemarkActivity.getClearButton(activity).setVisibility(View.GONE);
        }
    }
}
