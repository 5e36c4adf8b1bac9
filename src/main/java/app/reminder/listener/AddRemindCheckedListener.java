/*
 * Reacts to a compound button being toggled on the add-reminder screen by showing or hiding the
 * reminder layout and then closing the soft keyboard.
 */
package app.reminder.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.elnoren.reminder.activity.AddRemindActivity;

public class AddRemindCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final AddRemindActivity activity;

    public AddRemindCheckedListener(AddRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE rather than INVISIBLE, so the hidden layout also gives up its space in the screen.
        AddRemindActivity.getRemindLayout(activity).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The content edit's window token picks the window whose keyboard is closed. This runs on
        // both check and uncheck.
        imm.hideSoftInputFromWindow(AddRemindActivity.getContentEdit(activity).getWindowToken(), 0);
    }
}
