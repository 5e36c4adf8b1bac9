/*
 * Handles a page's login request, which must carry JSON. A logged-out user has the request
 * deferred until login, then it is re-run. A logged-in user with no accountKey gets the login
 * result at once. With a key, the bound account type is checked: unbound opens the account page,
 * bound but logged out opens its login, and otherwise the result is sent. rawParams holds the
 * pending request until the result is sent or the account listener reports finish.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.account.LoginEvents;
import app.account.NoOpLoginEvents;
import app.account.Operation;
import core.util.CheckUtils;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import app.readsubject.TargetNames;

@TargetNames(name = "CLIENT_LOGIN")
public class LoginAction extends AccountBaseHandler {

    public LoginEvents accountListener;
    public String rawParams;       // 原始参数

    public LoginAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
        // The listener is registered against the viewer fragment and clears rawParams whenever a
        // login flow finishes.
        this.accountListener = new ClearPendingAction(this);
        AccountManager.getInstance().addListener(getViewerFragment(), accountListener);
    }

    @Override
    public void execute(String params) {
        handleLogin(params);
    }

    public static String getRawParams(LoginAction action) {
        return action.rawParams;
    }

    public static void setRawParams(LoginAction action, String rawParams) {
        action.rawParams = rawParams;
    }

    /** Runs the login request of params, as execute does. */
    public void process(String params) {
        handleLogin(params);
    }

    public void handleLogin(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }

        String accountKey = null;
        JSONObject jsonParams = null;
        try {
            jsonParams = new JSONObject(params);
            accountKey = jsonParams.optString("accountKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Empty params, or JSON that fails to parse, end the call without storing anything.
        if (jsonParams == null)
            return;

        rawParams = params;

        if (AccountManager.getInstance().isLoggedOut()) {
            // DeferredOperation holds this action weakly, so a deferred login is dropped if the
            // action is gone before login completes.
            AccountManager.getInstance().runWhenLoggedIn(getViewerFragment(), new DeferredOperation(this, params));
        } else {
            if (CheckUtils.isEmpty(new CharSequence[]{accountKey})) {
                sendLoginResult(params);
                rawParams = null;
            } else {
                int accountType = AccountManager.getInstance().getBoundType(accountKey);
                if (!AccountManager.getInstance().isBoundTo(accountType))
                    AccountManager.getInstance().openAccountPage(accountType);
                else if (!AccountManager.getInstance().isLoggedInTo(accountType))
                    AccountManager.getInstance().openBoundLogin(accountType);
                else {
                    sendLoginResult(params);
                    rawParams = null;
                }
            }
        }
    }

    private static class DeferredOperation implements Operation {

        private WeakReference<LoginAction> actionWeakReference;
        private String params;

        public DeferredOperation(LoginAction action, String params) {
            actionWeakReference = new WeakReference<>(action);
            this.params = params;
        }

        @Override
        public void operate() {
            if (actionWeakReference != null) {
                LoginAction action = actionWeakReference.get();
                if (action != null) {
                    action.handleLogin(params);
                }
            }
        }
    }

    private static class ClearPendingAction extends NoOpLoginEvents {

        private WeakReference<LoginAction> actionWeakReference;

        public ClearPendingAction(LoginAction loginAction) {
            actionWeakReference = new WeakReference<>(loginAction);
        }

        @Override
        public void onFinish() {
            LoginAction action = actionWeakReference.get();
            if (action != null) {
                action.rawParams = null;

            }
        }
    }

}
