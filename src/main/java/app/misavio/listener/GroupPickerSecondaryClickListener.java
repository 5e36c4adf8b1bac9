package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupPickerSecondaryClickListener implements View.OnClickListener{
    public final GroupPickerFragment presenter;

    public GroupPickerSecondaryClickListener(GroupPickerFragment presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (GroupPickerFragment.getListener(presenter) != null) {
            GroupPickerFragment.getListener(presenter).onClose();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
