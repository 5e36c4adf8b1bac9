/*
 * Logout callback that refreshes the fragment's displayed user info once logout is reported.
 */
package action;

import app.account.LogoutCallback;

public class RefreshAction implements LogoutCallback {

    public final PersonCenterFragment fragment;

    public RefreshAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogout() {
        PersonCenterFragment.refreshUserInfo(fragment);
    }
}
