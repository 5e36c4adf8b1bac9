/*
 * Action run once the user is logged in, created by the menu's invitation code entry. It calls
 * openInvitationCode on the menu's fragment with its activity and 0.
 */
package app.group.listener;

import app.account.Operation;

public class LoginCallbackOperation implements Operation {
    public final GroupMenuItemSelectListener owner;

    public LoginCallbackOperation(GroupMenuItemSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void operate() {
        GroupListFragment2 fragment = this.owner.fragment;
        fragment.openInvitationCode(fragment.getActivity(), 0);
    }
}
