/*
 * Shows the clear button of the remark input in UserRemarkActivity only while the input has focus
 * and holds text; otherwise the button is hidden.
 */
package app.login.avatar;

import android.view.View;

import com.elnoren.mobile.login.ui.UserRemarkActivity;

public class RemarkFocusChangeListener implements View.OnFocusChangeListener {

    public final UserRemarkActivity activity;

    public RemarkFocusChangeListener(UserRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // Length is read at the moment focus changes; typing while focused is handled by the text
        // watcher.
        int length = UserRemarkActivity.getRemarkInput(activity).getText().toString().length();
        // Both conditions are needed: focused but empty, or filled but not focused, hides the
        // button.
        if (focused && length > 0) {
            UserRemarkActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        } else {
            UserRemarkActivity.getClearButton(activity).setVisibility(View.GONE);
        }
    }
}
