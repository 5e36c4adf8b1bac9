/*
 * Dialog button handler that calls MemberManageFragment.chooseOption with the fixed option 1 for
 * its host, whichever button was pressed.
 */
package app.login.avatar;

import android.content.DialogInterface;

public class ChooseOptionListener implements DialogInterface.OnClickListener {
    public final MemberManageFragment host;

    public ChooseOptionListener(MemberManageFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MemberManageFragment.chooseOption(host, 1);
    }
}
