/*
 * Invite-code observer that, on a data change, applies the default invite and then removes the
 * owner's observer registration. A received code is always declined by returning false.
 */
package app.home.search;

import app.invitecode.InviteCodeManager;
import app.invitecode.InviteCodeObserver;

public class UrlActionListener implements InviteCodeObserver {

    public final HomeFragment owner;

    public UrlActionListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged() {
        HomeFragment.invokeApplyDefaultInvite(owner);
        InviteCodeManager.getInstance().removeObserver2(owner);
    }

    @Override
    public boolean onCodeReceived(String code) {
        return false;
    }
}
