/*
 * Click handler for the resource list editor's bottom actions: it drops rapid repeat taps, then
 * dispatches by view id to delete or move the activity's selected items.
 */
package app.resource.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResourceListEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditorClickListener implements View.OnClickListener {
    private final ResourceListEditorActivity activity;

    public EditorClickListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This path returns early, so the exit call is made here too; every enter call stays
        // paired with exactly one exit.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Ids other than the delete and move views match no case and do nothing.
        switch (id) {
            case R.id.tv_delete:
                ResourceListEditorActivity.deleteSelected(activity);
                break;
            case R.id.tv_move:
                ResourceListEditorActivity.moveSelected(activity);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
