/*
 * Item-click handler for the class list in ClazzSelectFragment that either reports the clicked
 * class directly or opens a picker for it first.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import app.datalist.IntentExtras;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzItemClickListener implements AdapterView.OnItemClickListener
{
  public final ClazzSelectFragment owner;

  public ClazzItemClickListener(ClazzSelectFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    Clazz clazz = (Clazz) parent.getItemAtPosition(position);
    // When the fragment's source type equals IntentExtras.code24, every click goes straight to
    // onClazzClick; otherwise a class already selected is reported the same way and an unselected
    // one opens the picker instead.
    if (ClazzSelectFragment.getSourceType(owner) == IntentExtras.code24)
    {
      owner.onClazzClick(clazz);
    } else
    {
      if (ClazzSelectFragment.isClazzSelected(owner, clazz))
      {
        owner.onClazzClick(clazz);
      } else
      {
        ClazzSelectFragment.openClazzPicker(owner, clazz);
      }
    }
    NBSActionInstrumentation.onItemClickExit();
  }
}
