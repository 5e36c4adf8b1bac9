/*
 * Runs its checks in a fixed order (null arguments, login, network) and stops at the first that
 * fails, so the callback fires at most once per call.
 */
package app.check;

import android.content.Context;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

/**
 * Checks that an action that goes to the server can run now: a signed-in user and a network. When
 * both hold the callback goes on; otherwise the user is told why and nothing else happens.
 */
public class CheckHelper {

    /**
     * Invoked synchronously on the caller's thread, and only when every check has passed.
     */
    public interface CheckCallback {
        void onChecked();
    }

    public static void check(Context context, CheckCallback callback) {
        // A null context or callback ends the call silently, with no toast.
        if (context == null || callback == null) {
            return;
        }
        // A logged-out user gets no toast from here; the account manager's operate callback is
        // reset and this callback is dropped.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        if (!NetworkUtils2.isNetworkConnected(context)) {
            ToastUtils2.showText(context, context.getString(R.string.message_no_network));
            return;
        }
        callback.onChecked();
    }
}
