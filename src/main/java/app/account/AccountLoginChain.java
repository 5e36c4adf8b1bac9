/*
 * Passes login outcomes along a two-step chain. Each method asks AccountManager's active callback
 * first, and only if that callback is absent or answers false does it ask the passport service and
 * return its answer. handleLogin, needsCertification and handleCertification first clear the
 * logging-in flag and run dispatchOperations; needsLogin changes no state. With no handler
 * present, needsLogin answers true while the other three answer false. saveAccount and notifyError
 * go straight to switching the account and showing a message on the passport view.
 */
package app.account;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

public class AccountLoginChain implements LoginChain {

    @Override
    public boolean handleLogin(String error, boolean visible) {
        AccountManager.getInstance().setLoggingIn(false);
        AccountManager.getInstance().dispatchOperations();
        // A true answer from the active callback ends the chain, so the passport service never
        // sees the event.
        LoginChain optional = AccountManager.getInstance().getActiveCallback();
        if (optional != null && optional.handleLogin(error, visible)) {
            return true;
        }
        optional = AccountManager.getInstance().getPassportService();
        if (optional != null) {
            // The passport service's answer is returned as it is, false included.
            return optional.handleLogin(error, visible);
        }
        return false;
    }

    @Override
    public boolean needsLogin() {
        LoginChain optional = AccountManager.getInstance().getActiveCallback();
        if (optional != null && optional.needsLogin()) {
            return true;
        }
        optional = AccountManager.getInstance().getPassportService();
        if (optional != null) {
            return optional.needsLogin();
        }
        // With neither handler present, login is reported as needed.
        return true;
    }

    @Override
    public boolean needsCertification() {
        AccountManager.getInstance().setLoggingIn(false);
        AccountManager.getInstance().dispatchOperations();
        LoginChain optional = AccountManager.getInstance().getActiveCallback();
        if (optional != null && optional.needsCertification()) {
            return true;
        }
        optional = AccountManager.getInstance().getPassportService();
        if (optional != null) {
            return optional.needsCertification();
        }
        return false;
    }

    @Override
    public boolean handleCertification(String error, boolean visible) {
        AccountManager.getInstance().setLoggingIn(false);
        AccountManager.getInstance().dispatchOperations();
        LoginChain optional = AccountManager.getInstance().getActiveCallback();
        if (optional != null && optional.handleCertification(error, visible)) {
            return true;
        }
        optional = AccountManager.getInstance().getPassportService();
        if (optional != null) {
            return optional.handleCertification(error, visible);
        }
        return false;
    }

    public void saveAccount(Account account) {
        AccountManager.getInstance().switchAccount(account);
    }

    /**
     * Nothing is shown when no passport service is set; the arguments map in order to
     * showMessage's two parameters.
     */
    public void notifyError(String error, String url) {
        AccountView view = AccountManager.getInstance().getPassportService();
        if (view != null) {
            view.showMessage(error, url);
        }
    }
}
