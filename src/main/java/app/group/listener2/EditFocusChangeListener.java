/*
 * Tracks focus on an edit field for LoaderHelper2. While editing, gaining focus clears the editing
 * flag. While not editing, any focus change, gained or lost, turns editing on through
 * enableEditing.
 */
package app.group.listener2;

import android.view.View;

public class EditFocusChangeListener implements View.OnFocusChangeListener {

    public final LoaderHelper2 owner;

    public EditFocusChangeListener(LoaderHelper2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (LoaderHelper2.isEditing(owner)) {
            if (hasFocus) {
                LoaderHelper2.setEditing(owner, false);
            }
        } else {
            LoaderHelper2.enableEditing(owner, true);
        }
    }
}
