/*
 * Opens the detail screen for the current chat on click. A group chat whose group is loaded opens
 * the group detail screen with the group name and waits for a result. Otherwise, a loaded person
 * opens the person detail screen with the person passed as a parcelable. When neither is loaded,
 * the click only runs the instrumentation calls.
 */
package app.chat.group2;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.elnoren.mobile.chat.ui.ConversationPersonDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatDetailClickListener implements View.OnClickListener {
    public final ChattingActivity activity;

    public ChatDetailClickListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent;
        if (this.activity.isGroup && this.activity.group != null) {
            intent = new Intent(this.activity, ConversationGroupDetailActivity.class);
            intent.putExtra("imGroupName", this.activity.group.getGroupName());
            // Request code 65316 comes back to the chat activity's result handling when the group
            // detail screen returns.
            this.activity.startActivityForResult(intent, 65316);
        } else if (this.activity.person != null) {
            intent = new Intent(this.activity, ConversationPersonDetailActivity.class);
            intent.putExtra("personInfo", (Parcelable) this.activity.person);
            this.activity.startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
