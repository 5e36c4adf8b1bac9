/*
 * Opens the detail of the friend shown in a FriendItemSortView when it is clicked, passing the uid
 * as an int.
 */
package app.contacts.popup;

import android.view.View;

import com.elnoren.study.contacts.widget.FriendItemSortView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FriendSortClickListener implements View.OnClickListener {
    public final FriendItemSortView sortView;

    public FriendSortClickListener(FriendItemSortView sortView) {
        this.sortView = sortView;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The uid string is parsed at click time; a uid that is not a decimal integer throws
        // NumberFormatException.
        FriendItemSortView.showFriendDetail(sortView, Integer.parseInt(FriendItemSortView.getFriend(sortView).getUid()));
        NBSActionInstrumentation.onClickEventExit();
    }
}
