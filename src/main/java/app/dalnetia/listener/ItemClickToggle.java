/*
 * Makes a tap anywhere on a batch-edit list row flip that row's checkbox. Whatever change listener
 * the checkbox carries then reacts as if the box had been tapped directly.
 */
package app.dalnetia.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CloudBatchEditActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemClickToggle implements AdapterView.OnItemClickListener {

    public final CloudBatchEditActivity activity;

    public ItemClickToggle(CloudBatchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The row layout must contain the cb_selector checkbox for the toggle to work.
        CheckBox cb = view.findViewById(R.id.cb_selector);

        // Inverting the current state means one tap checks an unchecked row and a second tap
        // unchecks it.
        cb.setChecked(!cb.isChecked());
        NBSActionInstrumentation.onItemClickExit();
    }
}
