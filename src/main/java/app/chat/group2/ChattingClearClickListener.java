/*
 * Dialog button listener that hands its stored ChattingActivity to the static
 * ChattingActivity.handleDialogConfirm. The dialog and the button index are ignored, so any button
 * it is attached to makes the same call.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ChattingClearClickListener implements DialogInterface.OnClickListener {
    public final ChattingActivity activity;

    public ChattingClearClickListener(ChattingActivity chattingActivity) {
        activity = chattingActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ChattingActivity.handleDialogConfirm(activity);
    }
}
