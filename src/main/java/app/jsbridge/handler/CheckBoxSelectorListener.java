/*
 * Toggles the selection checkbox inside a clicked list row, so tapping anywhere on the row flips
 * its cb_selector checkbox.
 */
package app.jsbridge.handler;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.mobile.R;

import ui.recycler.ItemClickListener;

public class CheckBoxSelectorListener implements ItemClickListener {
    public final CourseImportCommand owner;

    public CheckBoxSelectorListener(CourseImportCommand owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        CheckBox checkBox = itemView.findViewById(R.id.cb_selector);
        // Flips the current state instead of setting it, so a second tap clears the selection
        // again.
        checkBox.setChecked(!checkBox.isChecked());
    }
}
