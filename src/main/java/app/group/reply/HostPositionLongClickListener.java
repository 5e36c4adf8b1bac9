/*
 * Handles a click on a row of an AtMeAdapter by calling AtMeAdapter.openUserInfo with the adapter
 * and the position stored at construction; it behaves the same as HostPositionClickListener.
 */
package app.group.reply;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HostPositionLongClickListener implements View.OnClickListener {

    public final AtMeAdapter host;
    public final int position;

    public HostPositionLongClickListener(AtMeAdapter storagePaths, int position) {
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
