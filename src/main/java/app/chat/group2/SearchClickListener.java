/*
 * Opens the group message readers search screen, passing along the fragment's arguments with its
 * member list added.
 */
package app.chat.group2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.chat.ui.GroupMsgReadersSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener {

    public final GroupMsgReadersFragment owner;

    public SearchClickListener(GroupMsgReadersFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view , this);
        Intent intent = new Intent(owner.getActivity(), GroupMsgReadersSearchActivity.class);
        Bundle bundle = owner.getArguments();
        // Without fragment arguments the search activity starts with no extras, not even the
        // member list. With arguments, the list is written into the fragment's own Bundle under
        // "allData", so those arguments keep it afterwards.
        if (bundle != null) {
            bundle.putParcelableArrayList("allData", GroupMsgReadersFragment.getMemberList(owner));
            intent.putExtras(bundle);
        }
        owner.startActivity(intent);

        NBSActionInstrumentation.onClickEventExit();
    }
}
