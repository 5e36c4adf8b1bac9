/*
 * When any dialog button is pressed, deletes the owning listener's resource from that listener's
 * owner fragment through TopicBodyFragment.deleteResourceFrom; the button value is not checked.
 */
package app.group.listener2;

import android.content.DialogInterface;

/**
 * 资源对话框确认监听器
 * 确认后删除对应资源
 */
public class ResourceMoveDialogClickListener implements DialogInterface.OnClickListener {

    public final FavoriteCancelListener owner;

    public ResourceMoveDialogClickListener(FavoriteCancelListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicBodyFragment.deleteResourceFrom(owner.owner, owner.resource);
    }
}
