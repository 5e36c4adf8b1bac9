/*
 * Operation that SubscriptCallback runs for a cloud-sync click once the login check passes. It
 * calls callOpenCloudSync on the owner's fragment.
 */
package app.resource.folder;

import app.account.Operation;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class RefreshAction implements Operation {

    public final SubscriptCallback owner;

    public RefreshAction(SubscriptCallback owner) {
        this.owner = owner;
    }

    @Override
    public void operate() {
        MyAndFriendsSubDataFragment.callOpenCloudSync(owner.fragment);
    }
}
