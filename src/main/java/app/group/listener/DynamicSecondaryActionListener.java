/*
 * Click handler for one dynamic item's second action. A tap passes the stored info to the
 * adapter's dynamic action listener through onDynamicInfo, between the instrumentation enter and
 * exit calls.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicSecondaryActionListener
  implements View.OnClickListener
{
  public final GroupListAdapter adapter;
  public final DynamicDataInfo info;

  public DynamicSecondaryActionListener(GroupListAdapter adapter, DynamicDataInfo info)
  {
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The action listener is read from the adapter on every tap, so no listener reference is held
    // here.
    adapter.getDynamicActionListener().onDynamicInfo(
      info);
    NBSActionInstrumentation.onClickEventExit();
  }
}
