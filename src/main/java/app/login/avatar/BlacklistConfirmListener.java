/*
 * Dialog button handler that adds the fragment's current user to the chat blacklist, using the
 * fragment's host context. The uid is read when the button is clicked, and the button index is
 * ignored.
 */
package app.login.avatar;

import android.content.DialogInterface;

import chat.text.ChatTextHelper;

public class BlacklistConfirmListener implements DialogInterface.OnClickListener {
    public final MemberManageFragment host;

    public BlacklistConfirmListener(MemberManageFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChatTextHelper.addToBlacklist(MemberManageFragment.getHostContext(host), MemberManageFragment.getCurrentUser(host).getUid());
    }
}
