/*
 * Dialog button listener that checks the consult form before submitting. Unless email is skipped,
 * the typed address must pass the email check, and the verification code must not be empty. On
 * success it passes email and code to the journal detail helper's submit. On failure it shows a
 * toast and returns, leaving the form as it is.
 */
package app.scholarship.async;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import app.common.util.AtParser;
import app.common.util.ToastUtils2;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.JournalDetailActivity;

public class VerifyClickListener implements DialogInterface.OnClickListener {
    public final JournalDetailActivity.JournalDetailHelper host;
    public final boolean skipEmail;
    public final EditText emailInput;

    public VerifyClickListener(JournalDetailActivity.JournalDetailHelper host, boolean skipEmail, EditText emailInput) {
        this.host = host;
        this.skipEmail = skipEmail;
        this.emailInput = emailInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String email = null;	//邮箱
        // The code is read first, even when the email check then rejects the input.
        String code = JournalDetailActivity.JournalDetailHelper.getVerifyCodeHolder(host).getCode();	//验证码
        // When skipEmail is true, email stays null, and that null is what gets submitted.
        if (!skipEmail) {
            email = emailInput.getText().toString();
            if (!AtParser.isValidEmail(email)) {
                ToastUtils2.showToast(host.getActivity(), R.string.please_input_your_email_correctly);
                return;
            }
        }
        //验证码不能为空
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.showMessage(host.getActivity(), "请输入验证码");
            return;
        }
        JournalDetailActivity.JournalDetailHelper.submitConsultation(host, email, code);
    }
}
