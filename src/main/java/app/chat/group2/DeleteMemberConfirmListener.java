package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactPersonInfo;

public class DeleteMemberConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Fragment that runs the follow-up work once the user confirms.
     */
    public final GroupMemberFragment fragment;

    /**
     * Member chosen when the dialog was built; it is passed on unchanged.
     */
    public final ContactPersonInfo member;

    /**
     * Instantiates a new Delete member confirm listener.
     *
     * @param groupMemberFragment the owning fragment
     * @param member              the member to delete
     */
    public DeleteMemberConfirmListener(GroupMemberFragment groupMemberFragment, ContactPersonInfo member) {
        fragment = groupMemberFragment;
        this.member = member;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs regardless of which button was pressed, because only the OK button is given this
        // listener.
        GroupMemberFragment.requestMemberProfile(fragment, member);
    }

}
