/*
 * Dialog button handler for thesis verification: it reads the entered captcha code and, when the
 * activity has no email on record, needs a valid email and a non-empty code before it submits.
 * With an email already known, username stays null and the code is submitted unchecked.
 */
package app.scholarship.async;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import app.common.util.AtParser;
import app.common.util.ToastUtils2;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.SearchThesisActivity;

public class ThesisVerifyClickListener implements DialogInterface.OnClickListener {
    public final SearchThesisActivity activity;
    public final EditText emailField;

    public ThesisVerifyClickListener(SearchThesisActivity activity, EditText emailField) {
        this.activity = activity;
        this.emailField = emailField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String pin = SearchThesisActivity.getVerifyCodeView(activity).getCode();
        String username = null;

        // The email is checked before the code, so a bad email is reported first and a missing
        // code only after the email passes.
        if (!SearchThesisActivity.hasEmail(activity)) {
            username = emailField.getText().toString();
            if (!AtParser.isEmail(username)) {
                ToastUtils2.show(activity, R.string.please_input_your_email_correctly);
                return;
            }

            if (TextUtils.isEmpty(pin)) {
                ToastUtils2.showText(activity, "请输入验证码");
                return;
            }
        }

        SearchThesisActivity.submitVerify(activity, username, pin);
    }
}
