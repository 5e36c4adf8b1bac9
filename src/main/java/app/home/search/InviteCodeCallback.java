/*
 * Listener for the invite-code picker. Choosing a code clears the invite manager's held code and
 * shows the default invite, and dismissing the picker turns the title arrow off.
 */
package app.home.search;

import app.invitecode.InviteCodeHelper;

import com.elnoren.mobile.study.home.InviteCode;

public class InviteCodeCallback implements InviteCodeHelper.SelectionListener {

    public final HomeFragment owner;

    public InviteCodeCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCodeSelected(InviteCode inviteCode) {
        HomeFragment.getInviteManager(owner).setHoldCode((String) null);
        owner.showDefaultInvite();
    }

    @Override
    public void onDismiss() {
        HomeFragment.invokeToggleTitleArrow(owner, false);
    }
}
