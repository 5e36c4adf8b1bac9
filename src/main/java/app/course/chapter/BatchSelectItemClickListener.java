/*
 * Lets a tap anywhere on a list row of the batch edit screen flip that row's selector checkbox,
 * with the toggle wrapped in the instrumentation enter and exit hooks.
 */
package app.course.chapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BatchSelectItemClickListener implements AdapterView.OnItemClickListener {

  public final TeacherBatchEditDataActivity activity;

  public BatchSelectItemClickListener(TeacherBatchEditDataActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    CheckBox checkbox = (CheckBox) view.findViewById(R.id.cb_selector);
    // Inverts the current state, so each tap toggles it; the row layout must contain cb_selector,
    // or the lookup returns null and this line throws.
    checkbox.setChecked(!checkbox.isChecked());
    NBSActionInstrumentation.onItemClickExit();
  }
}
