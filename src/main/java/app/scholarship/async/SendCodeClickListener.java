/*
 * Dialog button handler that checks the entered code and, when the email field is shown, the email
 * address. If both pass, it asks the newspaper activity to send using the given action.
 */
package app.scholarship.async;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.SearchNewspaperActivity;

import app.common.util.AtParser;
import app.common.util.ToastUtils2;

public class SendCodeClickListener implements DialogInterface.OnClickListener {

    public final SearchNewspaperActivity activity;
    public final EditText input;
    public final String action;

    public SendCodeClickListener(SearchNewspaperActivity activity, EditText input, String action) {
        this.activity = activity;
        this.input = input;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String code = SearchNewspaperActivity.getCodeInput(activity).getCode();
        String email = null;

        // When the email field is hidden, email stays null and is passed on as null.
        if (!SearchNewspaperActivity.isEmailHidden(activity)) {
            email = input.getText().toString();
            boolean matched = AtParser.isEmail(email);
            if (!matched) {
                ToastUtils2.showToast(activity, R.string.please_input_your_email_correctly);
                return;
            }
        }
        // The email is checked before the code, so if both are wrong only the email toast appears.
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showMessage(activity, "请输入验证码");
            return;
        }

        activity.sendCode(action, email, code);
    }
}
