/*
 * Click handler for a group conversation footer that passes the group it was built with to the
 * footer's listener as a dismiss request.
 */
package chat.attachment.listeners;

import android.view.View;

import com.elnoren.mobile.chat.widget.ConversationInfoFooter;
import com.hyphenate.chat.EMGroup;

/**
 * 底部群组信息：点击监听
 */
public class GroupFooterClickListener implements View.OnClickListener {

    public final ConversationInfoFooter footer;
    public final EMGroup group;

    public GroupFooterClickListener(ConversationInfoFooter footer, EMGroup group) {
        this.footer = footer;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // When the footer has no listener registered, the click does nothing.
        if (ConversationInfoFooter.getListener(footer) != null) {
            ConversationInfoFooter.getListener(footer).onDismissRequested(group);
        }
    }
}
