/*
 * Dismisses the dialog and records the float view as not open through LiveLauncher, using the
 * player's context.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LivePlayer;

/**
 * 对话框点击监听器
 */
public class PlayerDialogClickListener implements DialogInterface.OnClickListener {
    public final LivePlayer player;

    public PlayerDialogClickListener(LivePlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LiveLauncher.setFloatViewOpen(player.getContext(), false);
    }
}
