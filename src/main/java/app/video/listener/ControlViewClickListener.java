/*
 * Click handler for the control surface. In states 6 and 7 it does nothing; otherwise it runs the
 * view's surface-click handling and then the optional click callback with the view's payload.
 */
package app.video.listener;

import android.view.View;

import com.elnoren.videoplayer.base.ABSVideoControlView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ControlViewClickListener implements View.OnClickListener {
    public final ABSVideoControlView view;

    public ControlViewClickListener(ABSVideoControlView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (view.currentState == 6
                || view.currentState == 7) {
            // The exit hook must also run on this early return, so every enter hook is paired with
            // an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        view.onSurfaceClick();
        if (view.controlClickCallback != null) {
            view.controlClickCallback.onControlClick(v, view.clickPayload);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
