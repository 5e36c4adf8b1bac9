package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DrawerClickListener implements View.OnClickListener {
    public final CastPresenter.DrawerListener owner;
    public DrawerClickListener(CastPresenter.DrawerListener drawerListener) {
         this.owner = drawerListener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CastPresenter.loadUserAuthFor(owner.presenter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
