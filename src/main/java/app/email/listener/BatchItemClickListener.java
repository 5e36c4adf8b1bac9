/*
 * Toggles the selection of an email row in the batch-editing list and then has the activity update
 * its selection state. List positions are one ahead of adapter indexes because position 0 is
 * skipped, so tapping position 3 toggles adapter item 2.
 */
package app.email.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.activity.BatchEditingEmailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 批量编辑监听器
 */
@NBSInstrumented
public class BatchItemClickListener implements AdapterView.OnItemClickListener {

    public final BatchEditingEmailActivity activity;

    public BatchItemClickListener(BatchEditingEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Nothing is toggled while the adapter is missing or has no items.
        if (BatchEditingEmailActivity.getAdapter(activity) != null && BatchEditingEmailActivity.getAdapter(activity).getCount() > 0) {
            if (position == 0) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            BatchEditingEmailActivity.getAdapter(activity).toggleSelection(position - 1);
            BatchEditingEmailActivity.updateSelectionState(activity);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
