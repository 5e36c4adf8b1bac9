package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Reports which operation-bar position was clicked to the bar's listener, if one is set.
 */
@NBSInstrumented
public class PositionClickListener implements View.OnClickListener {
    private final CourseOperationBar host;
    private final int position;

    PositionClickListener(CourseOperationBar host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A bar without a listener swallows the click.
        if (CourseOperationBar.getListener(host) != null) {
            CourseOperationBar.getListener(host).onPositionClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
