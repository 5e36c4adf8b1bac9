/*
 * Interprets a passport result in the AccountListenerImpl flow. When the status is true, the type
 * picks the step. Type 1 needs a non-blank URL and then publishes the bind code and stores the
 * result. Type 2 shows the web URL and type 3 hands over the bind and ignore URLs, and both then
 * end in success; any other type is an error. A false status reports the server message, and
 * exceptions or transport failures report a coded or localized error.
 */
package app.account;

import android.content.Context;

import app.common.base.web.callback.Callback2;

import com.elnoren.study.account.PassportResult;
import com.elnoren.study.account.R;

import core.util.CheckUtils;
import core.util.NetworkErrorMessages;

public class PassportCallback implements Callback2<PassportResult> {

    public Context context;
    public AccountListenerImpl listener;
    /**
     * Null when built with the two-argument constructor, in which case onLoginMessage receives
     * null.
     */
    public String bindCode;

    public PassportCallback(Context context, AccountListenerImpl listener) {
        this(context, listener, null);
    }

    public PassportCallback(Context context, AccountListenerImpl listener, String bindCode) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.bindCode = bindCode;
    }

    @Override
    public void onResponse(PassportResult result) {
        try {
            if (result.isStatus()) {
                int type = result.getType();

                switch (type) {
                    case 1:
                        if (CheckUtils.isNotBlank(result.getUrl())) {
                            // Type 1 does not close the flow: the logging-in flag and the callback
                            // stay in place while the result goes to the manager's
                            // handlePassportResult.
                            listener.onLoginMessage(bindCode);
                            listener.saveResult(result);
                        } else {
                            String message = ErrorCodes.ERROR_0103
                                    + context.getString(R.string.study_account_login_error);
                            listener.onLoginError(message);
                        }
                        break;

                    case 2:
                        listener.notifyUrl(null, result.getWebUrl());
                        listener.onLoginSuccess();
                        break;

                    case 3:
                        // The bind URL fills onLoginUrl's first parameter and the ignore URL its
                        // second.
                        listener.onLoginUrl(result.getBindUrl(), result.getIgnoreUrl());
                        listener.onLoginSuccess();
                        break;

                    default:
                        String message = ErrorCodes.ERROR_0104
                                + context.getString(R.string.study_account_login_error);
                        listener.onLoginError(message);
                        break;
                }
            } else {
                String message = result.getMes();
                // Only a null message is replaced; an empty or blank message is passed through
                // unchanged.
                if (message == null) {
                    message = ErrorCodes.ERROR_0105 + context.getString(R.string.study_account_login_error);
                }
                listener.onLoginError(message);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any exception from the branches above, including from the listener, ends the flow
            // with "[0101]" plus the login-error text.
            String message = ErrorCodes.ERROR_0101
                    + context.getString(R.string.study_account_login_error);
            listener.onLoginError(message);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        listener.onLoginError(NetworkErrorMessages.getErrorMessage(context, throwable));
    }
}
