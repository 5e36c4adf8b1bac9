/*
 * Runs as an account operation that has the subscription callback's fragment re-run its bind
 * check.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import app.account.Operation;

public class FragmentRefreshOperation implements Operation{

    public final SubscriptCallback owner;

    public FragmentRefreshOperation(SubscriptCallback owner) {
        this.owner = owner;
    }

    @Override
    public void operate() {
        MyAndFriendsSubDataFragment.callCheckBind(owner.fragment);
    }
}
