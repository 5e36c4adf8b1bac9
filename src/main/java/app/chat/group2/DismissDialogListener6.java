/*
 * Dialog button listener that closes its dialog whichever button was pressed.
 */
package app.chat.group2;

import android.content.DialogInterface;

/**
 * 关闭弹出框
 */
public class DismissDialogListener6 implements DialogInterface.OnClickListener {

    public final ChatRoomFragment host;

    public DismissDialogListener6(ChatRoomFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
