/*
 * Turns a login response into calls on an AccountLoginChain. A result of 1 with an account saves
 * that account. A result of 1 without an account, and any exception while handling the response,
 * report a bracketed ErrorCodes prefix followed by the localized login-error text. Other codes
 * split three ways: -5 may carry a certification URL, 2000 goes through handleLogin with
 * visibility forced on, and all others go through handleCertification. isErrorVisible decides
 * whether those errors are shown.
 */
package app.account;

import android.content.Context;

import app.common.base.web.callback.Callback2;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.LoginResult;
import com.elnoren.study.account.R;
import com.elnoren.study.account.model.Account;

import core.util.CheckUtils;
import core.util.NetworkErrorMessages;

public class AccountLoginCallback implements Callback2<LoginResult> {
    /**
     * Holds the application context rather than the one passed in, so this callback does not keep
     * an activity reachable.
     */
    public Context context;
    public AccountLoginChain chain;
    /**
     * May be null; isErrorVisible treats null the same as any method other than CONTINUE.
     */
    public AccountManager.LoginMethod loginMethod;

    public AccountLoginCallback(Context context, AccountLoginChain chain, AccountManager.LoginMethod method) {
        this.context = context.getApplicationContext();
        this.chain = chain;
        this.loginMethod = method;
    }

    @Override
    public void onResponse(LoginResult result) {
        try {
            if (result.getResult() == 1) {
                Account account = result.getMsg();
                if (account != null) {
                    chain.saveAccount(account);
                } else {
                    // Produces "[0303]" followed by the localized login-error text.
                    String message = ErrorCodes.ERROR_0303
                            + context.getString(R.string.study_account_login_error);
                    chain.handleCertification(message, isErrorVisible());
                }
            } else {
                int status = result.getErrorCode();
                switch (status) {
                    case -5:
                        Account account = result.getMsg();
                        // For -5 with a non-blank account URL, the URL goes to the passport view
                        // with a null title and the chain is told certification is needed.
                        // Otherwise the server message, or a fallback, goes through
                        // handleCertification.
                        if (account != null && CheckUtils.isNotBlank(account.getUrl())) {
                            chain.notifyError(null, account.getUrl());
                            chain.needsCertification();
                        } else {
                            String message = result.getErrorMsg();
                            if (CheckUtils.isEmpty(message)) {
                                // The fallback appends the status in parentheses, so status -5
                                // gives the login-error text followed by "(-5)".
                                message = context.getString(R.string.study_account_login_error)
                                        + "(" + status + ")";
                            }
                            chain.handleCertification(message, isErrorVisible());
                        }
                        break;
                    case 2000:
                        String message = result.getErrorMsg();
                        if (CheckUtils.isEmpty(message)) {
                            message = context.getString(R.string.study_account_login_error)
                                    + "(" + status + ")";
                        }
                        // Unlike the other error paths, visibility here is always true regardless
                        // of isErrorVisible.
                        chain.handleLogin(message, true);
                        break;
                    default:
                        // This reuses the message variable declared in the 2000 case. That is
                        // legal because switch cases share one scope and the variable is assigned
                        // here before it is read.
                        message = result.getErrorMsg();
                        if (CheckUtils.isEmpty(message)) {
                            message = context.getString(R.string.study_account_login_error)
                                    + "(" + status + ")";
                        }
                        chain.handleCertification(message, isErrorVisible());
                        break;
                }
            }
        } catch (Throwable throwable) {
            // Catches anything thrown above, including from the chain calls or from a null result,
            // and reports "[0301]" followed by the login-error text.
            throwable.printStackTrace();
            String message = ErrorCodes.ERROR_0301
                    + context.getString(R.string.study_account_login_error);
            chain.handleCertification(message, isErrorVisible());
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // NetworkErrorMessages turns a transport failure into a localized message, which then
        // takes the certification path.
        String message = NetworkErrorMessages.getErrorMessage(context, throwable);
        chain.handleCertification(message, isErrorVisible());
    }

    private boolean isErrorVisible() {
        // Errors are hidden only while an account switch is pending and the method is CONTINUE.
        // For example, a pending switch with a null method still gives true.
        if (AccountManager.getInstance().isPendingSwitch()) {
            return loginMethod == null || loginMethod != AccountManager.LoginMethod.CONTINUE;
        }
        return true;
    }
}
