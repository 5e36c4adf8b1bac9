package app.webapp.listeners;

import android.view.View;

import com.elnoren.mobile.webapp.ui.PadSystemAppActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {

    public final PadSystemAppActivity activity;

    public BackClickListener(PadSystemAppActivity psa) {
        super();
        this.activity = psa;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
