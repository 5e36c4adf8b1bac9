/*
 * Dialog button handler that runs the activity's option confirmation for the captured message and
 * then refreshes the chat list, whichever button index was pressed.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;

public class MessageOptionListener implements DialogInterface.OnClickListener
{
    public final ChattingActivity activity;
    public final EMMessage message;

    public MessageOptionListener(ChattingActivity activity, EMMessage message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ChattingActivity.confirmMessageOption(activity, message);
        activity.chatList.refreshMessages();
    }
}
