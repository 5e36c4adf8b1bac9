/*
 * An Operation that, when run, calls MyAndFriendsSubDataFragment.callOpenGroupContainer on the
 * fragment held by the given SubscriptCallback.
 */
package app.resource.folder;

import app.account.Operation;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class SubDataOperation3 implements Operation {
    private final SubscriptCallback host;

    public SubDataOperation3(SubscriptCallback host) {
        this.host = host;
    }

    @Override
    public void operate() {
        MyAndFriendsSubDataFragment.callOpenGroupContainer(host.fragment);
    }
}
