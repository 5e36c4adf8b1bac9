/*
 * Dialog button handler that asks the member-management fragment to show its view dialog, anchored
 * to the view captured at construction, whichever button was pressed.
 */
package app.login.avatar;

import android.content.DialogInterface;
import android.view.View;

public class ShowViewDialogListener implements DialogInterface.OnClickListener {
    public final MemberManageFragment host;
    public final View anchorView;

    public ShowViewDialogListener(MemberManageFragment host, View anchorView) {
        this.host = host;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MemberManageFragment.showViewDialog(host, anchorView);
    }
}
