/*
 * Click handler for a Wi-Fi card attachment view that hands the view's attachment to its
 * operationCallback when one is set.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewWifiCard;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WifiCardCallbackClickListener implements View.OnClickListener {
    public final AttachmentViewWifiCard wifiCardView;

    public WifiCardCallbackClickListener(AttachmentViewWifiCard wifiCardView) {
        this.wifiCardView = wifiCardView;
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls wrap the forwarded callback so it is measured as
        // part of the click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The callback is read on every click, so setting it later takes effect without rebuilding
        // the listener.
        if (wifiCardView.operationCallback != null){
            wifiCardView.operationCallback.onOperation(wifiCardView.attachment);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
