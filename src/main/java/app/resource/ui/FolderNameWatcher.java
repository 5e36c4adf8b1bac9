/*
 * Watches the folder name field. After each edit it asks the activity to re-check the name, then
 * cuts any text longer than 16 characters down to 16, moves the cursor to the end and shows a
 * length tip.
 */
package app.resource.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.SubjectFolderCreatorActivity;

import app.common.util.ToastUtils2;

public class FolderNameWatcher implements TextWatcher {

    public final SubjectFolderCreatorActivity activity;

    public FolderNameWatcher(SubjectFolderCreatorActivity activity) {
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
        activity.checkFolderName();
        String text = s.toString();
        // The setText call fires afterTextChanged again with 16 characters, which passes this
        // check and ends the recursion. A pasted 20-character name is cut to its first 16.
        if (text.length() > 16) {
            activity.nameEdit.setText(text.substring(0, 16));
            activity.nameEdit.setSelection(16);
            ToastUtils2.showMessage(activity, activity.getString(R.string.folder_name_len_tip, 16));
        }
    }
}
