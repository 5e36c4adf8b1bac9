/*
 * Click handler that asks ClazzListAdapter's action listener for statistics on the class bound at
 * construction.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzClickListener3 implements View.OnClickListener
{
  public final ClazzListAdapter owner;

  public final Clazz clazz;

  public ClazzClickListener3(ClazzListAdapter owner, Clazz clazz)
  {
    this.owner = owner;
    this.clazz = clazz;
  }

  @Override
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // The action listener is read when the click happens; if the adapter has none, the click is
    // ignored, and the instrumentation enter and exit calls still bracket the handler.
    if (ClazzListAdapter.getActionListener(owner) != null)
    {
      ClazzListAdapter.getActionListener(owner).onStatisticRequested(clazz);
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}
