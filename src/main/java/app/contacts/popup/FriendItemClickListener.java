/*
 * Opens the detail of the friend shown in a FriendItemView when the view is clicked, passing the
 * friend's uid and puid to showFriendDetail.
 */
package app.contacts.popup;

import android.view.View;

import com.elnoren.study.contacts.widget.FriendItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FriendItemClickListener implements View.OnClickListener {
    public final FriendItemView itemView;

    public FriendItemClickListener(FriendItemView itemView) {
            this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The friend is read at click time, so a reused view opens whoever it is bound to at that
        // moment.
        FriendItemView.showFriendDetail(itemView, FriendItemView.getFriend(itemView).getUid(), FriendItemView.getFriend(itemView).getPuid());
        NBSActionInstrumentation.onClickEventExit();
    }
}
