/*
 * Tells the adapter whether the shown subscriptions belong to the current account by comparing the
 * fragment's "uid" argument with the current account's uid. It returns false when there are no
 * arguments or the uid is missing or different.
 */
package app.resource.folder;

import android.os.Bundle;

import com.elnoren.study.account.AccountManager;

public class OwnerChecker implements MyAndFriendsAdapter.OwnerCheck {
    public final SubscriptionFragment fragment;

    public OwnerChecker(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isOwner() {
        Bundle args = fragment.getArguments();
        if (args == null) {
            return false;
        }
        String uid = args.getString("uid");
        if (AccountManager.getInstance().getCurrentAccount().getUid().equals(uid)) {
            return true;
        }
        return false;
    }
}
