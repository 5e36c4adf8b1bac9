/*
 * Reacts to an account-status broadcast. A logged-out or already verified account cancels further
 * checks. Otherwise it starts continueLogin unless a login is running and, on KITKAT or later,
 * schedules the next check, so checks repeat until verification succeeds or the user logs out. The
 * no-argument getInstance is used, so the account manager must already exist.
 */
package com.elnoren.study.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.account.AccountStatusAlarm;

import com.elnoren.library.log.CLog;

public class CheckAccountStatusReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CLog.log("receive check account status " + AccountManager.getInstance().isAccountVerified());
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountStatusAlarm.cancelCheck(context);
        } else {
            if (AccountManager.getInstance().isAccountVerified()) {
                AccountStatusAlarm.cancelCheck(context);
            } else {
                if (!AccountManager.getInstance().isLoggingIn()) {
                    AccountManager.getInstance().continueLogin();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    AccountStatusAlarm.scheduleCheck(context);
                }
            }
        }
    }
}
