/*
 * Routes messages to the owning UpdateChecker on the thread of this Handler's Looper. Message what
 * 0 reports loaded update info, what 2 starts an update check for the current account's puid, and
 * any other value is ignored.
 */
package app.clearcache.ui;

import android.os.Handler;
import android.os.Message;

import com.elnoren.study.account.AccountManager;

public class ClearCacheHandler extends Handler {
    public final UpdateChecker owner;

    public ClearCacheHandler(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                UpdateChecker.onUpdateInfoLoaded(owner);
                break;
            case 2:
                owner.checkUpdate(AccountManager.getInstance()
                        .getCurrentAccount().getPuid());
                break;
            default:
                break;
        }
    }
}
