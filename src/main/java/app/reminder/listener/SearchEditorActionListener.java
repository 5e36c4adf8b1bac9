/*
 * Runs a search when the soft keyboard's search action fires. It hides the keyboard, trims the
 * activity's search text, then either shows a toast asking for a search term or passes the term to
 * the activity's search method. For example, "  milk " searches for "milk", while blank input only
 * shows the toast.
 */
package app.reminder.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.reminder.activity.ReminderSearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ReminderSearchActivity activity;

    public SearchEditorActionListener(ReminderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ReminderSearchActivity.getSearchEditText(activity).getWindowToken(), 0);
            String key = ReminderSearchActivity.getSearchEditText(activity).getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                Toast.makeText(activity, "请输入检索词", Toast.LENGTH_SHORT).show();
            } else {
                activity.search(ReminderSearchActivity.getSearchEditText(activity).getText().toString().trim());
            }
        }
        // Returning false leaves the action unconsumed. Any other action id is ignored and also
        // returns false.
        return false;
    }
}
