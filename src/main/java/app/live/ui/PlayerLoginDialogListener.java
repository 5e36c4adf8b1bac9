package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LivePlayer;

/**
 * 登录对话框点击监听器
 */
public class PlayerLoginDialogListener implements DialogInterface.OnClickListener {
    public final LivePlayer player;

    public PlayerLoginDialogListener(LivePlayer player) {
        this.player = player;
    }

    /**
     * Dismisses the dialog before opening the screen that lets the app draw its float window.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatToastUtil.requestOverlayPermission(player.getContext());
    }
}
