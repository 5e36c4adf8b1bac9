/*
 * Submits the title typed on the recorder screen when clicked and shows a loading dialog while it
 * waits. Each click creates a new dialog and stores it on the screen, so RecorderInfoCallback,
 * which gets this listener as its owner, can find the dialog and dismiss it.
 */
package app.garvotor.listeners;

import android.view.View;

import app.ui.widget2.LoadingDialog;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RecorderStartClickListener implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public RecorderStartClickListener(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        GarvoTorActivity.setLoadingDialog(activity, new LoadingDialog(activity, "加载中..."));
        GarvoTorActivity.getLoadingDialog(activity).show();
        // The text is trimmed before sending, so leading and trailing spaces are not part of the
        // submitted title.
        GarvoTorActivity.getRequestManager(activity).submitTitle(
                GarvoTorActivity.getTitleInput(activity).getText().toString().trim(),
                new RecorderInfoCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
