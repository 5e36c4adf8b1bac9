/*
 * Click listener that forwards a click on the QR code view to the view's own listener as a primary
 * click, or does nothing if none is set.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.main.ui.UserQRCodeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 二维码视图的点击监听器，转发给视图的监听者
 */
@NBSInstrumented
public class QrCodePrimaryClickListener implements View.OnClickListener {

    public final UserQRCodeView view;

    public QrCodePrimaryClickListener(UserQRCodeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read on each click, so one set after this object was created is still
        // used.
        if (UserQRCodeView.getListener(this.view) != null) {
            UserQRCodeView.getListener(this.view).onPrimaryClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
