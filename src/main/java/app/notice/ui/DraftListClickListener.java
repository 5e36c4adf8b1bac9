/*
 * Click handler on the notice list fragment that opens the notice draft list for a result,
 * bracketed by NBS click instrumentation.
 */
package app.notice.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeDraftListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DraftListClickListener implements View.OnClickListener {
    public final NoticeListFragment host;
    public DraftListClickListener(NoticeListFragment host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(NoticeListFragment.getActivity(host), NoticeDraftListActivity.class);
        // Request code 23 is what the fragment's onActivityResult sees when the draft list
        // returns, so it has to stay distinct from the fragment's other request codes.
        host.startActivityForResult(intent, 23);
        NBSActionInstrumentation.onClickEventExit();
    }
}
