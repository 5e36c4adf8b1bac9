/*
 * Makes a tap anywhere on an attachment row flip that row's checkbox; taps on items of any other
 * type change nothing.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MissionItemClickListener implements AdapterView.OnItemClickListener {

    public final MissionSelectFragment activity;

    public MissionItemClickListener(MissionSelectFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit instrumentation calls bracket the whole handler, so any early return
        // added between them must still reach the exit call.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object object = parent.getItemAtPosition(position);
        if (object instanceof Attachment) {
            CheckBox checkBox = view.findViewById(R.id.cb_selector);
            checkBox.setChecked(!checkBox.isChecked());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
