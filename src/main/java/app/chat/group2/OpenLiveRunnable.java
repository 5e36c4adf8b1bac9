/*
 * Deferred task that opens the given live session in the chatting activity. Both are fixed at
 * construction, so each run opens that same session.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ChatLiveInfo2;
import com.elnoren.mobile.chat.ui.ChattingActivity;

public class OpenLiveRunnable
    implements Runnable
{

    public OpenLiveRunnable(ChattingActivity chattingactivity, ChatLiveInfo2 chatliveinfo2)
    {
        activity = chattingactivity;
        info = chatliveinfo2;
    }

    @Override
    public void run()
    {
        activity.openLive(info);
    }

    public final ChattingActivity activity;
    public final ChatLiveInfo2 info;
}
