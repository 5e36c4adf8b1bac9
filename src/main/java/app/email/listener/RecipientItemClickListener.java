/*
 * Handles a tap on a row of the recipient picker. It toggles that row's selection in the adapter,
 * then lets the activity refresh its selection state.
 */
package app.email.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.activity.RecipientSelectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 选择每一项操作方法。
 */
@NBSInstrumented
public class RecipientItemClickListener implements AdapterView.OnItemClickListener {

    public final RecipientSelectActivity activity;

    public RecipientItemClickListener(RecipientSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Taps on an empty adapter are ignored. Toggling comes first so that updateSelection sees
        // the new state.
        if (RecipientSelectActivity.getRecipientAdapter(activity).getCount() > 0) {
            RecipientSelectActivity.getRecipientAdapter(activity).toggleSelect(position);
            RecipientSelectActivity.updateSelection(activity);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
