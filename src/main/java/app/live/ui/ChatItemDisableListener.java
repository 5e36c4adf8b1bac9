/*
 * Dialog button handler that closes the dialog and then stores the floating-view setting as off,
 * using the chat item view's context.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LiveChatItemView;

public class ChatItemDisableListener implements DialogInterface.OnClickListener {
    public final LiveChatItemView chatItemView;

    public ChatItemDisableListener(LiveChatItemView itemView) {
        chatItemView = itemView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LiveLauncher.setFloatViewOpen(chatItemView.getContext(), false);
    }
}
