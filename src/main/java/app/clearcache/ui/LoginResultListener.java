/*
 * Login callback for the subscription fragment: on a true result it reloads the resource list and
 * turns the loading state off, while a false result changes nothing.
 */
package app.clearcache.ui;

import app.search.JsCallback;

public class LoginResultListener implements JsCallback.LoginCallback {
    public final SubscriptionFragment fragment;

    public LoginResultListener(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginResult(Boolean isLogin) {
        if (isLogin) {
            fragment.loadResourceList();
            SubscriptionFragment.setLoading(fragment, false);
        }
    }
}
