/*
 * Dialog button listener that only dismisses the dialog it was pressed on, whichever button that
 * was.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class DismissClickListener2 implements DialogInterface.OnClickListener {
    public final ChattingActivity activity;

    public DismissClickListener2(ChattingActivity chattingActivity) {
        activity = chattingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
