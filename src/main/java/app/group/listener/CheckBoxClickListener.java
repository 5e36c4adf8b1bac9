/*
 * Handles a tap on a group-selector row by checking that row's checkbox, between the
 * instrumentation's click-enter and click-exit calls.
 */
package app.group.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CheckBoxClickListener implements View.OnClickListener {

public final GroupSelectorAdapter adapter;
public final GroupSelectorAdapter.GroupViewHolder holder;

public CheckBoxClickListener(GroupSelectorAdapter adapter, GroupSelectorAdapter.GroupViewHolder holder) {
this.adapter = adapter;
this.holder = holder;
}

@Override
public void onClick(View v) {
NBSActionInstrumentation.onClickEventEnter(v, this);
// This only ever checks the box. If the box is already checked nothing changes, and the checkbox's
// own change listener does not fire again.
holder.checkBox.setChecked(true);
NBSActionInstrumentation.onClickEventExit();
}

}
