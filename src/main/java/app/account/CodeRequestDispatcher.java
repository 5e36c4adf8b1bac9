/*
 * Relays code-request events to the refresh callback AccountManager holds at the moment of each
 * event, dropping the event when none is set. The callback is looked up for every event, so
 * replacing it mid-request sends later events to the new one.
 */
package app.account;

import com.elnoren.study.account.AccountManager;

public class CodeRequestDispatcher implements CodeRequestListener {

    @Override
    public void onRequestStart() {
        CodeRequestListener callback = AccountManager.getInstance().getRefreshCallback();
        if (callback != null) {
            callback.onRequestStart();
        }
    }

    @Override
    public void onError(String error) {
        CodeRequestListener callback = AccountManager.getInstance().getRefreshCallback();
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onSuccess(String message) {
        CodeRequestListener callback = AccountManager.getInstance().getRefreshCallback();
        if (callback != null) {
            callback.onSuccess(message);
        }
    }
}
