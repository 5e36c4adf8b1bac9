/*
 * Handles a login response in the AccountListenerImpl flow. A result of 1 with an account switches
 * to that account. Code -5 with a non-blank account URL shows the URL and then reports success.
 * Every other outcome ends in onLoginError with the server message or a fallback text. Exceptions
 * during handling become "[0201]" plus the login-error text, and transport failures become a
 * localized network message.
 */
package app.account;

import android.content.Context;

import app.common.base.web.callback.Callback2;

import com.elnoren.study.account.LoginResult;
import com.elnoren.study.account.R;
import com.elnoren.study.account.model.Account;

import core.util.CheckUtils;
import core.util.NetworkErrorMessages;

public class LoginCallback implements Callback2<LoginResult> {

    public Context context;
    public AccountListenerImpl listener;

    public LoginCallback(Context context, AccountListenerImpl listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void onResponse(LoginResult result) {
        try {
            if (result.getResult() == 1) {
                Account account = result.getMsg();
                if (account != null) {
                    // Only switches the account; no onLoginSuccess is sent from this path.
                    listener.saveAccount(account);
                } else {
                    String message = ErrorCodes.ERROR_0203
                            + context.getString(R.string.study_account_login_error);
                    listener.onLoginError(message);
                }
            } else {
                int status = result.getErrorCode();

                String message;
                switch (status) {
                    case -5:
                        Account account = result.getMsg();
                        if (account != null && CheckUtils.isNotBlank(account.getUrl())) {
                            // The URL goes to the passport view with a null title. The flow then
                            // closes as a success, which clears the logging-in flag and the stored
                            // callbacks.
                            listener.notifyUrl(null, account.getUrl());
                            listener.onLoginSuccess();
                        } else {
                            message = result.getErrorMsg();
                            // This branch uses isBlank, so a whitespace-only server message is
                            // replaced. The default branch uses isEmpty and keeps such a message.
                            if (CheckUtils.isBlank(message)) {
                                message = context.getString(R.string.study_account_login_error)
                                        + "(" + status + ")";
                            }
                            listener.onLoginError(message);
                        }
                        break;

                    default:
                        message = result.getErrorMsg();
                        // The fallback appends the status, so status 7 gives the login-error text
                        // followed by "(7)".
                        if (CheckUtils.isEmpty(message)) {
                            message = context.getString(R.string.study_account_login_error)
                                    + "(" + status + ")";
                        }
                        listener.onLoginError(message);
                        break;
                }
            }
        } catch (Throwable throwable) {
            // Catches anything thrown above, including from the listener calls, and closes the
            // flow as an error.
            throwable.printStackTrace();
            String message = ErrorCodes.ERROR_0201
                    + context.getString(R.string.study_account_login_error);
            listener.onLoginError(message);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        listener.onLoginError(NetworkErrorMessages.getErrorMessage(context, throwable));
    }
}
