/*
 * Opens the invitation-code screen once if the current account needs a code. The checked flag is
 * set before the finishing check, so a run while the activity finishes still uses up the one check
 * until MainTabAccountCallback.onStart clears the flag.
 */
package app.clearcache.ui;

import android.content.Intent;

import com.elnoren.mobile.login.ui.InvitationCodeActivity;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.study.account.AccountManager;

public class MainTabInviteCodeRunnable implements Runnable {
    public final MainTabActivity activity;

    public MainTabInviteCodeRunnable(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainTabActivity.isInviteCodeChecked(activity)) {
            return;
        }
        MainTabActivity.setInviteCodeChecked(activity, true);
        if (activity.isFinishing()) {
            return;
        }
        if (AccountManager.getInstance().getCurrentAccount().getNeedInputCode() == 1) {
            Intent intent = new Intent(activity, InvitationCodeActivity.class);
            intent.putExtra("fromWhere", "home_update");
            intent.putExtra("mustBindHome", 1);
            // 889 is the request code the activity receives back in its result callback.
            activity.startActivityForResult(intent, 889);
        }
    }
}
