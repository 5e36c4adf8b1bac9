/*
 * Click handler bound to one group row that forwards the click as onGroupEdit with that group to
 * the adapter's listener. The listener is fetched at click time, so a listener set after binding
 * is used, and a null one makes the click do nothing.
 */
package app.contacts.ui;

import android.view.View;

import com.elnoren.study.contacts.PersonGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 分组编辑监听器.
 */
@NBSInstrumented
public class GroupEditListener implements View.OnClickListener {
    public final PersonGroupAdapter3 adapter;
    public final PersonGroup group;

    public GroupEditListener(PersonGroupAdapter3 adapter, PersonGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (PersonGroupAdapter3.getListener(this.adapter) != null) {
            PersonGroupAdapter3.getListener(this.adapter).onGroupEdit(this.group);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
