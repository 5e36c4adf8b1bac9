/*
 * Runs on the handler's thread after UidFetchRunnable. It posts a LoginPlaceholder event on the
 * default EventBus when the message's hddUid differs from the cached unique id, and
 * TextUtils.equals treats two nulls as equal.
 */
package app.push;

import android.text.TextUtils;

import app.account.verify.LoginPlaceholder;
import app.profile.UniqueIdProvider;

import org.greenrobot.eventbus.EventBus;

public class UidChangeRunnable implements Runnable {

    public final UidFetchRunnable fetcher;
    public final String uid;

    public UidChangeRunnable(UidFetchRunnable fetcher, String uid) {
        this.fetcher = fetcher;
        this.uid = uid;
    }

    @Override
    public void run() {
        String currentUid = UniqueIdProvider.getCachedInstance().getUniqueId();
        if (!TextUtils.equals(uid, currentUid)) {
            EventBus.getDefault().post(new LoginPlaceholder());
        }
    }
}
