/*
 * Tells the adapter whether the fragment shows the current account's own data by comparing its
 * "uid" argument with the current account's uid.
 */
package app.resource.folder;

import com.elnoren.study.account.AccountManager;

public class OwnerCheckCondition implements MyAndFriendsAdapter.OwnerCheck {
    public final OtherSubscribeFragment fragment;

    public OwnerCheckCondition(OtherSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isOwner() {
        if (fragment.getArguments() == null) {
            return false;
        }

        String uid = fragment.getArguments().getString("uid");
        // A missing uid argument yields null, which never equals the account uid, so the result is
        // false.
        if (AccountManager.getInstance().getCurrentAccount().getUid().equals(uid)) {
            return true;
        }
        return false;
    }
}
