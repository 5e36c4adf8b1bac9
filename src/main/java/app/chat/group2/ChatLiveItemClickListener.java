/*
 * Handles a tap on the live tip bar of the chat screen held by owner.activity. It opens the only
 * live directly, or opens a picker list for any other count, then hides the tip bar.
 */
package app.chat.group2;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.chat.ChatLiveInfo2;
import com.elnoren.mobile.chat.ChatLiveList;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.search.FragmentLauncher;

@NBSInstrumented
public class ChatLiveItemClickListener implements View.OnClickListener {
    public final LiveListCallback owner;
    public final ChatLiveList liveList;

    public ChatLiveItemClickListener(LiveListCallback owner, ChatLiveList list) {
        this.owner = owner;
        this.liveList = list;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Any size other than one, including an empty list, goes to the picker. The whole
        // ChatLiveList and the current title are passed, and the choice returns under request code
        // 65337.
        if (liveList.getLiveList().size() == 1)
            owner.activity.openChatLive(liveList.getLiveList().get(0));
        else {
            Intent intent = new Intent(owner.activity, ChatLiveListFragment.class);
            intent.putExtra("chatLiveList", liveList);
            intent.putExtra("title", owner.activity.tvTitle.getText().toString());
            FragmentLauncher.startFragmentForResult(owner.activity, intent, 65337);
        }
        owner.activity.liveTipBar.layout.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
