/*
 * Dialog button handler that closes the dialog and then asks for the overlay permission through
 * the chat item view's context.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LiveChatItemView;

public class ChatItemReportListener implements DialogInterface.OnClickListener {
    public final LiveChatItemView view;

    public ChatItemReportListener(LiveChatItemView itemView) {
        view = itemView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatToastUtil.requestOverlayPermission(view.getContext());
    }
}
