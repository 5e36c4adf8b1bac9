/*
 * Operation that, when run, clears the sync cache through SyncHelper, using the profile fragment's
 * host activity as the context.
 */
package app.login.avatar;

import app.account.Operation;
import app.sync.SyncHelper;

public class ClearCacheOperation implements Operation {
    public final PersonProfileFragment fragment;

    public ClearCacheOperation(PersonProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        SyncHelper.clearCache(PersonProfileFragment.getHostActivity(fragment));
    }
}
