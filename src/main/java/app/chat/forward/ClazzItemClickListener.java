/*
 * Makes a tap anywhere on a class row flip that row's checkbox. The flip fires the checkbox's own
 * listener, so selection updates through the same path as tapping the box directly.
 * Instrumentation enter and exit calls bracket the work.
 */
package app.chat.forward;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.ClazzSelectorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzItemClickListener implements AdapterView.OnItemClickListener {
    public ClazzItemClickListener(ClazzSelectorActivity activity) {
        this.activity = activity;
    }

    public final ClazzSelectorActivity activity;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The clicked row must contain a cb_selector checkbox, as rows built from
        // item_forward_clazz do.
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.cb_selector);
        checkbox.setChecked(!checkbox.isChecked());
        NBSActionInstrumentation.onItemClickExit();
    }
}
