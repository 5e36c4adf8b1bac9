/*
 * Finds every view of the red packet layout once, from the given root. The code that fills and
 * wires that layout can then use these public fields instead of searching the view tree again. A
 * field is null when the root's layout has no view with that id.
 */
package chat.attachment.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * The views of the red packet that is being opened: the sender, the packet's title or tip, the
 * open button, and the link to the packet's details.
 */
public class ChatRecordViewHolder {
    public View mainLayout;
    public View loadingLayout;
    public View closeButton;
    public ImageView avatarView;
    public TextView userNameView;
    public TextView sendDescView;
    public TextView packetTitleView;
    public TextView packetTipView;
    public View openButton;
    public TextView moreInfoView;

    public ChatRecordViewHolder(View root) {
        mainLayout = root.findViewById(R.id.vRedPacketMain);
        loadingLayout = root.findViewById(R.id.vRedPacketLoading);
        closeButton = root.findViewById(R.id.ivRedPacketClose);
        // These casts throw if an id names a view of another type. The plain View fields need no
        // cast.
        avatarView = (ImageView) root.findViewById(R.id.ivRedPacketAvatar);
        userNameView = (TextView) root.findViewById(R.id.tvRedPacketUserName);
        sendDescView = (TextView) root.findViewById(R.id.tvRedPacketSendDesc);
        packetTitleView = (TextView) root.findViewById(R.id.tvRedPacketTitle);
        packetTipView = (TextView) root.findViewById(R.id.tvRedPacketTip);
        openButton = root.findViewById(R.id.btnRedPacketOpen);
        moreInfoView = (TextView) root.findViewById(R.id.tvRedPacketMoreInfo);
    }
}
