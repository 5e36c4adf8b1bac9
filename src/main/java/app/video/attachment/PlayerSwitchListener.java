/*
 * When the control switch changes, the activity's control panel gets the inverse of the checked
 * flag. A checked switch hides the panel and an unchecked one shows it.
 */
package app.video.attachment;

import android.view.View;

import app.video.listener.ControlClickCallback;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

public class PlayerSwitchListener implements ControlClickCallback {

    public final AttachmentVideoActivity activity;

    public PlayerSwitchListener(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(View v, boolean checked) {
        AttachmentVideoActivity.getControlPanel(this.activity).setShown(!checked);
    }
}
