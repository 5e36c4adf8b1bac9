/*
 * Toggles a row's selection checkbox when an attachment row in an AdapterView is clicked, keeping
 * a reference to the MissionSelectFragment that created it. The click handler runs between
 * instrumentation enter and exit calls.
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
public class AttachmentItemClickListener implements AdapterView.OnItemClickListener { // 选择列表ItemClick

    public final MissionSelectFragment fragment;

    public AttachmentItemClickListener(MissionSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object item = parent.getItemAtPosition(position);
        // Rows whose item is not an Attachment are ignored, so only attachment rows flip their
        // checkbox.
        if (item instanceof Attachment) {
            CheckBox cbSelector = view.findViewById(R.id.cb_selector);
            cbSelector.setChecked(!cbSelector.isChecked());
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
