package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupPickerDefaultClickListener implements View.OnClickListener{
    public final GroupPickerFragment presenter;

    public GroupPickerDefaultClickListener(GroupPickerFragment presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read twice, so it is assumed not to change between the check and the
        // call.
        if (GroupPickerFragment.getListener(presenter) != null) {
            GroupPickerFragment.getListener(presenter).onClose();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
