/*
 * Handles clicks on the class group list screen by view id: the left button goes back, while both
 * the right button and the empty-list message open group creation on the owning activity.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClassGroupClickListener implements View.OnClickListener {
    public final ClassGroupListActivity activity;

    public ClassGroupClickListener(ClassGroupListActivity classGroupListActivity) {
        this.activity = classGroupListActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Ids not matched here get no action, but the instrumentation exit call still runs.
        int id = view.getId();
        if (id == R.id.btnLeft) {
            this.activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            ClassGroupListActivity.openCreateGroup(this.activity);
        } else if (id == R.id.tvEmptyMessage) {
            ClassGroupListActivity.openCreateGroup(this.activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
