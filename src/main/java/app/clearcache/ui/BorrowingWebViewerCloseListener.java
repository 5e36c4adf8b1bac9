/*
 * Click listener that closes a BorrowingInformationWebViewer with an exit animation, wrapped in
 * the NBS instrumentation enter and exit calls.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.BorrowingInformationWebViewer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BorrowingWebViewerCloseListener implements View.OnClickListener {
    public final BorrowingInformationWebViewer viewer;

    public BorrowingWebViewerCloseListener(BorrowingInformationWebViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        viewer.finish();
        // Must follow finish to apply to this close: the screen underneath holds still while the
        // viewer slides out toward the bottom.
        viewer.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);

        NBSActionInstrumentation.onClickEventExit();
    }
}
