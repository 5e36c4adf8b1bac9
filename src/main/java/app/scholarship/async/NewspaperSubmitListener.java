/*
 * Dialog button handler that checks the input and then submits a newspaper item request with the
 * entered email and verification code. The email is checked only when the activity shows the email
 * field; when the field is hidden, the email stays null. Each failed check shows a toast and
 * returns without calling submit.
 */
package app.scholarship.async;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.NewspaperOneCategoryInfoActivity;

import app.common.util.AtParser;
import app.common.util.ToastUtils2;

public class NewspaperSubmitListener implements DialogInterface.OnClickListener {
    public final NewspaperOneCategoryInfoActivity activity;
    public final EditText emailField;
    public final String itemId;

    public NewspaperSubmitListener(NewspaperOneCategoryInfoActivity activity, EditText emailField, String itemId) {
        this.activity = activity;
        this.emailField = emailField;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The code is read before the email check but validated after it, so a bad email is
        // reported first.
        String code = NewspaperOneCategoryInfoActivity.getCodeHelper(activity).getCode();
        String email = null;
        if (!NewspaperOneCategoryInfoActivity.isEmailHidden(activity)) {
            email = emailField.getText().toString();
            if (!AtParser.isValidEmail(email)) {
                ToastUtils2.showToast(activity, R.string.please_input_your_email_correctly);
                return;
            }
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showText(activity, "请输入验证码");
            return;
        }
        activity.submit(itemId, email, code);
    }
}
