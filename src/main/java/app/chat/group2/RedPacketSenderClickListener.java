/*
 * Opens the red packet sender's profile: on tap it passes the fragment's host activity and the
 * packet's uid to LoginInfoActivity.start.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.RedPacketForOpen;
import com.elnoren.mobile.login.ui.LoginInfoActivity;

public class RedPacketSenderClickListener implements View.OnClickListener {
    public final RedPacketForOpen packet;
    public final RedPacketOpenFragment fragment;

    public RedPacketSenderClickListener(RedPacketOpenFragment fragment, RedPacketForOpen packet) {
        this.fragment = fragment;
        this.packet = packet;
    }

    @Override
    public void onClick(View v) {
        LoginInfoActivity.start(RedPacketOpenFragment.getHostActivity(fragment), packet.getUid());
    }
}
