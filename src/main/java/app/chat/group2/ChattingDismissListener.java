/*
 * Dialog button handler that only dismisses the dialog whose button was pressed, leaving the
 * chatting activity open.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ChattingDismissListener
    implements DialogInterface.OnClickListener {
    public final ChattingActivity activity;

    public ChattingDismissListener(ChattingActivity chattingactivity) {
        activity = chattingactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
