/*
 * Switches the home screen to another account when one is picked in SwitchUserPopup. In order, it
 * runs the activity's pre-switch step, looks up the ServerInfo for the chosen login name, and
 * switches to that server.
 */
package app.email.listener;

import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;

import app.email.popup.SwitchUserPopup;

public class AccountSelectedListener implements SwitchUserPopup.OnUserSelectedListener {

    public final EmailPullHomeActivity activity;

    public AccountSelectedListener(EmailPullHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserSelected(User user) {
        // A null selection does nothing, so the pre-switch step does not run either.
        if (user != null) {
            EmailPullHomeActivity.beforeSwitchAccount(activity);
            ServerInfo server = EmailPullHomeActivity.getServerInfo(activity, user.getLoginName());
            EmailPullHomeActivity.switchServer(activity, server);
        }
    }
}
