/*
 * Login-event listener that, on cancel, reloads the user detail, refreshes the sign status and
 * then redraws all views of the profile fragment. Other events keep the NoOpLoginEvents behaviour.
 */
package app.login.avatar;

import app.account.NoOpLoginEvents;

public class ReloadTask extends NoOpLoginEvents {
    public final PersonProfileFragment fragment;

    public ReloadTask(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        PersonProfileFragment.reloadUserDetail(fragment);
        PersonProfileFragment.refreshSignStatusOf(fragment);
        PersonProfileFragment.refreshAllViewsOf(fragment);
    }
}
