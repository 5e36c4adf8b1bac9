/*
 * Forwards a tap on the scan hint text to the dialog's scan-hint handler. The call sits between
 * the instrumentation enter and exit calls that bracket each click.
 */
package dalnetia.download;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 扫描提示
 */
@NBSInstrumented
public class ScanHintClickListener implements View.OnClickListener {
    public final QrCodeDialog owner;

    public ScanHintClickListener(QrCodeDialog owner) { this.owner = owner; }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        QrCodeDialog.performScanHint(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
