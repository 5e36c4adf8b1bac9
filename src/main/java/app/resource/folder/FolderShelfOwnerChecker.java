/*
 * Tells the shelf adapter whether the shelf belongs to the signed-in user. It does this by
 * comparing the fragment's "uid" argument with the current account's uid.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.elnoren.study.account.AccountManager;

public class FolderShelfOwnerChecker implements MyAndFriendsAdapter.OwnerCheck {
    public final FolderShelfFragment fragment;

    public FolderShelfOwnerChecker(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isOwner() {
        // Returns false when there are no arguments, and also when "uid" is missing or different.
        // A missing "uid" gives false because the current uid is the receiver of equals.
        if (fragment.getArguments() == null) {
            return false;
        } else {
            String currentUid = fragment.getArguments().getString("uid");
            if (AccountManager.getInstance().getCurrentAccount().getUid().equals(currentUid)) {
                return true;
            }
        }

        return false;
    }
}
