/*
 * Text watcher that keeps the report screen's counter label showing the input length out of 500.
 */
package app.group.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.group.ui.GroupReportActivity;

public class ReportTextWatcher implements TextWatcher {

    public final GroupReportActivity activity;

    public ReportTextWatcher(GroupReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after every change with the new text: 37 characters shows 37/500. The length counts
        // UTF-16 units.
        GroupReportActivity.getCountView(activity).setText(s.length() + "/500");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
