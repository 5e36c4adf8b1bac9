/*
 * Dialog button handler that dismisses the captured group through the detail activity. The group
 * is fixed when the listener is built, so the action targets the group as it was when the dialog
 * was set up.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.hyphenate.chat.EMGroup;

public class GroupDetailDialogListener implements DialogInterface.OnClickListener {

    public final ConversationGroupDetailActivity activity;
    public final EMGroup group;

    public GroupDetailDialogListener(ConversationGroupDetailActivity activity, EMGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConversationGroupDetailActivity.dismissGroup(activity, group);
    }
}
