/*
 * Dialog confirmation for one chat message. On a button press it runs the activity's delete
 * confirmation and then refreshes the chat list, so the result is shown.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;

public class MessageDeleteListener2 implements DialogInterface.OnClickListener
{
    public final ChattingActivity activity;
    public final EMMessage message;

    public MessageDeleteListener2(ChattingActivity activity, EMMessage message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChattingActivity.confirmMessageDelete(activity, message);
        activity.chatList.refreshMessages();
    }
}
