/*
 * Connects the join request popup to a MemberInviteFragment. Submitting sends the entered code
 * together with the selected members, and cancelling destroys the loader with id 65519.
 */
package app.misavio.listener;

public class ResultCallback implements JoinRequestPopup.JoinRequestCallback {
    private final MemberInviteFragment owner;

    ResultCallback(MemberInviteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmit(String yanZheng) {
        // The selected members are read when the user submits, not when the callback is created.
        owner.submitMemberInfo(yanZheng, MemberInviteFragment.getSelectedMembers(owner));
    }

    @Override
    public void onCancel() {
        MemberInviteFragment.getLoaderManagerOf(owner).destroyLoader(65519);
    }
}
