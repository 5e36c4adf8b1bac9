/*
 * Sends a tap on a view to the fragment's static open-download-center call. The instrumentation
 * agent's enter and exit hooks bracket the call.
 */
package app.main.module.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Tap on the download-center header: opens the download center once the user is logged in.
 */
@NBSInstrumented
public class DownloadCenterClickListener implements View.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public DownloadCenterClickListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any check before opening happens inside the fragment's static call. This listener only
        // forwards the tap and adds no logic of its own.
        MyAndFriendsSubDataFragment.callOpenDownloadCenter(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
