/*
 * Opens the chat selection search screen for a result, passing the panel's arguments together with
 * its current selection.
 */
package app.chat.group2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.chat.ui.SelectChatSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectSearchClickListener implements View.OnClickListener {

    public final ChatGroupPanel owner;

    public SelectSearchClickListener(ChatGroupPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view , this);
        Intent intent = new Intent(owner.getActivity(), SelectChatSearchActivity.class);
        Bundle bundle = owner.getArguments();
        // The arguments are copied into a new Bundle, so the additions below and the removal of
        // "kw" change only the extras and leave the panel's own arguments as they were.
        if (bundle == null) {
            bundle = new Bundle();
        } else {
            bundle = new Bundle(bundle);
        }

        // selCount is the size of the same list sent as selectedItems; three selected items give
        // selCount 3.
        bundle.putInt("selCount", ChatGroupPanel.getSelectedItems(owner).size());
        bundle.putParcelableArrayList("selectedItems", ChatGroupPanel.getSelectedItems(owner));
        bundle.remove("kw");

        intent.putExtras(bundle);
        // The result returns to the panel's onActivityResult under request code 57.
        owner.startActivityForResult(intent, 57);

        NBSActionInstrumentation.onClickEventExit();
    }
}
