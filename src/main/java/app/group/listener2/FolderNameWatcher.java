/*
 * Watches the folder name field, cuts the text back to 100 characters with a warning toast, and
 * then asks the activity to refresh its input state on every change.
 */
package app.group.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.group.ui.ResourceFolderCreatorActivity;

public class FolderNameWatcher implements TextWatcher {
    public final ResourceFolderCreatorActivity activity;

    public FolderNameWatcher(ResourceFolderCreatorActivity activity) {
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
        // The length is checked after trimming, so leading and trailing spaces don't count. For
        // example, 105 visible characters are cut to the first 100 of the untrimmed text with the
        // cursor at the end. setText fires this watcher again, but the shortened text passes the
        // check, so it stops there.
        if (s.toString().trim().length() > 100) {
            String new_str = s.toString().substring(0, 100);
            ResourceFolderCreatorActivity.getNameInput(activity).setText(new_str);
            ResourceFolderCreatorActivity.getNameInput(activity).setSelection(100);
            ToastUtils2.showToast(activity, "最多输入100个字哦");
        }
        ResourceFolderCreatorActivity.updateInputState(activity);
    }
}
