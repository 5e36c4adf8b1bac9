/*
 * Deferred Operation that opens the invitation-code screen for the fragment held by its
 * SubDataActions. SubDataActions.onEleventhAction hands it to runWhenLoggedIn.
 */
package app.resource.folder;

import app.account.Operation;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class SubDataOperation implements Operation {
    public final SubDataActions actions;

    public SubDataOperation(SubDataActions actions) {
        this.actions = actions;
    }

    @Override
    public void operate() {
        MyAndFriendsSubDataFragment.callOpenInvitationCode(actions.fragment);
    }
}
