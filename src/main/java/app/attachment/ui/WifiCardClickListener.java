/*
 * Click handler that delegates a click on the Wi-Fi card view to the view's own performAction, so
 * the view decides what the click does.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewWifiCard;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WifiCardClickListener implements View.OnClickListener {
    public final AttachmentViewWifiCard wifiCardView;

    public WifiCardClickListener(AttachmentViewWifiCard wifiCardView) {
        this.wifiCardView = wifiCardView;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only instrumentation is added around the delegated action here.
        wifiCardView.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
