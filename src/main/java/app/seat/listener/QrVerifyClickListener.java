/*
 * Forwards a row click in the QR verify list, together with the adapter's activity, to
 * QRcodeVerifyActivity.handleItemClick.
 */
package app.seat.listener;

import android.view.View;

import com.elnoren.reserveseat.ui.QRcodeVerifyActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QrVerifyClickListener implements View.OnClickListener {
    public final QRcodeVerifyActivity.ItemAdapter adapter;
    public final int position;

    public QrVerifyClickListener(QRcodeVerifyActivity.ItemAdapter adapter, int position) {
        this.adapter = adapter;
        // The position is fixed at construction, so a listener kept after the list changes still
        // reports the index it was created with.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        QRcodeVerifyActivity.handleItemClick(adapter.activity, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
