package app.chat.group2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The red packet form's back button: leaves the form without sending.
 */
@NBSInstrumented
public class LeftButtonClickListener implements View.OnClickListener {
    public final CreateRedPacketFragment fragment;

    public LeftButtonClickListener(CreateRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CreateRedPacketFragment.getHostActivity(fragment).finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
