/*
 * Click handler that opens user info for one row of an AtMeAdapter by passing the adapter and the
 * stored row position to AtMeAdapter.openUserInfo.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HostPositionClickListener implements View.OnClickListener {

    public final AtMeAdapter host;
    /**
     * Captured at construction and never updated afterwards.
     */
    public final int position;

    public HostPositionClickListener(AtMeAdapter storagePaths, int position) {
        this.host = storagePaths;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        AtMeAdapter.openUserInfo(host, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
