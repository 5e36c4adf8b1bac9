/*
 * Handles the confirm button of an ownership-transfer dialog by passing the selected contact to
 * GroupMemberFragment.requestSyncGroupMembers. It does not check which button was pressed.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactPersonInfo;

public class TransferOwnerConfirmListener implements DialogInterface.OnClickListener {
    public final GroupMemberFragment host;
    public final ContactPersonInfo person;

    public TransferOwnerConfirmListener(GroupMemberFragment host, ContactPersonInfo person) {
        this.host = host;
        this.person = person;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupMemberFragment.requestSyncGroupMembers(host, person);
    }
}
