/*
 * Dialog button handler for the chatting screen that opens a contact action for activity.userInfo.
 * The isGroup and isMute flags, fixed at construction, choose the request code and whether
 * prepareRequest runs first.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ConfirmActionDialogListener implements DialogInterface.OnClickListener {

    public final ChattingActivity activity;
    public final boolean isGroup;
    public final boolean isMute;

    public ConfirmActionDialogListener(ChattingActivity activity, boolean isGroup, boolean isMute) {
        this.activity = activity;
        this.isGroup = isGroup;
        this.isMute = isMute;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        performAction();
    }

    private void performAction() {
        // When isMute is false, both isGroup values lead to prepareRequest and then request code
        // 65285. When isMute is true, only a non-group chat acts, using 65284 with no
        // prepareRequest, and a muted group does nothing.
        if (!isGroup && !isMute) {
            ChattingActivity.prepareRequest(activity);
            ChattingActivity.openContactAction(activity, activity.userInfo.getUid(), activity.userInfo.getPuid(), true, 65285);
        } else {
            if (isGroup && !isMute) {
                ChattingActivity.prepareRequest(activity);
                ChattingActivity.openContactAction(activity, activity.userInfo.getUid(), activity.userInfo.getPuid(), true, 65285);

            } else {
                if (!isGroup && isMute) {
                    ChattingActivity.openContactAction(activity, activity.userInfo.getUid(), activity.userInfo.getPuid(), true, 65284);
                }
            }
        }
    }
}
