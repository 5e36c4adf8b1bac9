/*
 * Item click handler for the list in ChatLiveListFragment; it reports the tapped live back to the
 * screen that opened the picker, then closes the picker's activity.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.chat.ChatLiveInfo2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatLiveItemSelectListener implements AdapterView.OnItemClickListener {
    public final ChatLiveListFragment owner;
    public final ChatLiveListFragment.LiveChatAdapter adapter;

    public ChatLiveItemSelectListener(ChatLiveListFragment owner, ChatLiveListFragment.LiveChatAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        // Returns the chosen live with RESULT_OK and closes the picker.
        ChatLiveInfo2 chatLive = (ChatLiveInfo2) adapter.getItem(i);
        Intent intent = new Intent();
        intent.putExtra("chatLiveInfo", chatLive);
        // setResult comes before finish so the result is delivered when the activity closes.
        ChatLiveListFragment.activityOf(owner).setResult(Activity.RESULT_OK, intent);
        ChatLiveListFragment.activityOf(owner).finish();
        NBSActionInstrumentation.onItemClickExit();
    }
}
