/*
 * Click handler that opens GroupMemberSearchActivity for the fragment's group and waits for a
 * result.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.group.ui.GroupMemberSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MemberSearchClickListener implements View.OnClickListener {
    public final GroupProfileFragment fragment;

    public MemberSearchClickListener(GroupProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(this.fragment.getActivity(), GroupMemberSearchActivity.class);
        Bundle args = new Bundle();
        // The group travels as a Parcelable inside a nested Bundle stored under "args". The
        // receiving activity must read "args" first and then "group" from it.
        args.putParcelable("group", GroupProfileFragment.getGroup(this.fragment));
        intent.putExtra("args", args);
        // The activity is started from the fragment, so the result comes back to the fragment's
        // onActivityResult with REQ_MEMBER_SEARCH as the request code.
        this.fragment.startActivityForResult(intent, GroupProfileFragment.REQ_MEMBER_SEARCH);
        NBSActionInstrumentation.onClickEventExit();
    }
}
