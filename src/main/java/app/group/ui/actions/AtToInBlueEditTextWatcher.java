/*
 * In revise-name mode, any insertion or removal is flagged as a revision. Its start index is saved
 * before the change, advanced by the inserted count, and then applied by applyReviseName. Outside
 * that mode, every change passes the whole text to refreshText instead.
 */
package app.group.ui.actions;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.elnoren.mobile.group.widget.AtToInBlueEditText;

public class AtToInBlueEditTextWatcher implements TextWatcher {
    public final AtToInBlueEditText editText;

    public AtToInBlueEditTextWatcher(AtToInBlueEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        boolean isReviseName = AtToInBlueEditText.isReviseName(editText);
        // A change that neither removes nor inserts anything does not start a revision.
        if ((after > 0 || count > 0) && isReviseName) {
            AtToInBlueEditText.setReviseIndex(editText, start);
            AtToInBlueEditText.setRevising(editText, true);
        } else {
            AtToInBlueEditText.setRevising(editText, false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (AtToInBlueEditText.isRevising(editText)) {
            // The index moves past the inserted text: typing 3 characters at index 5 leaves the
            // revise index at 8.
            AtToInBlueEditText.setReviseIndex(editText, AtToInBlueEditText.getReviseIndex(editText) + count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("MyEditText", "afterTextChanged >>> " + s.toString());
        if (AtToInBlueEditText.isRevising(editText)) {
            AtToInBlueEditText.applyReviseName(editText, s);
        } else {
            AtToInBlueEditText.refreshText(editText, s.toString());
        }
    }
}
