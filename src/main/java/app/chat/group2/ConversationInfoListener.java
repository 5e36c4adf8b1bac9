/*
 * Extends the message-count overlay so that, once its explosion effect ends on a conversation, the
 * adapter's action callback, if one is set, marks that conversation as read.
 */
package app.chat.group2;

import android.content.Context;

import chat.attachment.listeners.MsgCountOverlay;

import com.elnoren.mobile.chat.ConversationInfo;

public class ConversationInfoListener extends MsgCountOverlay {

    private final ConversationAdapter owner;

    public ConversationInfoListener(ConversationAdapter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
	public void onExplosionEnd(ConversationInfo conversationInfo) {
        super.onExplosionEnd(conversationInfo);
		ConversationAdapter.ConversationActionCallback callback = owner.callback;
		if (callback != null) {
			callback.onMarkAsRead(conversationInfo);
		}
    }
}
