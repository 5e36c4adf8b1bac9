/*
 * Item click listener for the unsent notice list that opens the create-notice screen to edit the
 * tapped notice. The notice goes in as a parcel with the code51 origin, and the result comes back
 * to the fragment. Taps are ignored while the fragment's send status is 1.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.datalist.IntentExtras;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeItemClickListener2 implements AdapterView.OnItemClickListener {

    public final UnsentNoticeFragment host;

    public NoticeItemClickListener2(UnsentNoticeFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id2) {

        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The exit call is repeated on this early return so that the instrumentation enter call is
        // always matched.
        if (host.getSendStatus() == 1) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        NoticeInfo notice = (NoticeInfo) parent.getItemAtPosition(position);
        // A null item opens nothing and still reaches the exit call below.
        if (notice != null) {
            Intent intent = new Intent(host.getHostActivity(), CreateNoticeActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putInt(IntentExtras.extraFrom, IntentExtras.code51);
            bundle.putParcelable("noticeInfo", notice);
            intent.putExtras(bundle);
            // The result comes back to the host with REQUEST_CODE.
            host.startActivityForResult(intent, UnsentNoticeFragment.REQUEST_CODE);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
