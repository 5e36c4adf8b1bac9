/*
 * Confirms the template chosen in CommentTemplateActivity. If the adapter has a selection, it is
 * saved through the data source, written as JSON into the SELECTED_TEMPLATE extra and returned
 * with RESULT_OK, and the activity finishes. With no selection a toast appears and the activity
 * stays open.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.activity.CommentTemplateActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentTemplateSelectClickListener implements View.OnClickListener {
    public final CommentTemplateActivity activity;

    public CommentTemplateSelectClickListener(CommentTemplateActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommentTemplateActivity.getTemplateAdapter(activity).getSelected() != null) {
            // Saving comes before setResult and finish, so the selection is stored even though the
            // activity closes straight after.
            CommentTemplateActivity.getDataSource(activity).
                    saveTemplate(activity, CommentTemplateActivity.getTemplateAdapter(activity).getSelected());
            Intent data = new Intent();
            // The template is passed as a JSON string under this key, not as an object.
            data.putExtra("SELECTED_TEMPLATE",
                    CommentTemplateActivity.getTemplateAdapter(activity).getSelected().toJSONString());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            // The toast says the selection is empty. No result is set and the activity stays.
            Toast.makeText(activity, "选择为空！", Toast.LENGTH_SHORT).show();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
