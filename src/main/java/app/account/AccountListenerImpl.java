/*
 * Forwards login events to the listener AccountManager currently holds as its login callback, and
 * skips the call when none is set. The two closing events, success and error, first clear the
 * logging-in flag and run dispatchOperations. They then notify the callback and only after that
 * clear the stored callbacks. Intermediate events leave the callback in place. The helper methods
 * hand a message to the passport service view, pass a passport result to the manager, or switch to
 * a new account.
 */
package app.account;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.PassportResult;
import com.elnoren.study.account.model.Account;

public class AccountListenerImpl implements AccountListener {

    @Override
    public void onLoginSuccess() {
        // The flag is cleared and operations dispatched before the callback runs, so the callback
        // sees the manager no longer logging in.
        AccountManager.getInstance().setLoggingIn(false);
        AccountManager.getInstance().dispatchOperations();
        AccountListener callback = AccountManager.getInstance().getLoginCallback();
        if (callback != null) {
            callback.onLoginSuccess();
        }
        // Cleared only after notifying, so the lookup above still finds the callback.
        AccountManager.getInstance().clearLoginCallbacks();
    }

    @Override
    public void onLogout() {
        // Logout is only forwarded; the logging-in flag and the stored callbacks are left as they
        // are.
        AccountListener callback = AccountManager.getInstance().getLoginCallback();
        if (callback != null) {
            callback.onLogout();
        }
    }

    @Override
    public void onLoginError(String error) {
        AccountManager.getInstance().setLoggingIn(false);
        AccountManager.getInstance().dispatchOperations();
        AccountListener callback = AccountManager.getInstance().getLoginCallback();
        if (callback != null) {
            callback.onLoginError(error);
        }
        AccountManager.getInstance().clearLoginCallbacks();
    }

    @Override
    public void onLoginMessage(String qrCode) {
        AccountListener callback = AccountManager.getInstance().getLoginCallback();
        if (callback != null) {
            callback.onLoginMessage(qrCode);
        }
    }

    @Override
    public void onLoginUrl(String title, String bindUrl) {
        AccountListener callback = AccountManager.getInstance().getLoginCallback();
        if (callback != null) {
            callback.onLoginUrl(title, bindUrl);
        }
    }

    /**
     * Title and message go unchanged to the view's showMessage; nothing happens if no passport
     * service is set.
     */
    public void notifyUrl(String title, String message) {
        AccountView view = AccountManager.getInstance().getPassportService();
        if (view != null) {
            view.showMessage(title, message);
        }
    }

    public void saveResult(PassportResult result) {
        AccountManager.getInstance().handlePassportResult(result);
    }

    public void saveAccount(Account account) {
        AccountManager.getInstance().switchAccount(account);
    }
}
