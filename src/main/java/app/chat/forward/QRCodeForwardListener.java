/*
 * Callback for the QR code forward screen. onStart does nothing, and onSuccess forwards the
 * content the activity currently holds through the static forwardContent helper.
 */
package app.chat.forward;

import com.elnoren.mobile.forward.ForwardForQRCodeActivity;

public class QRCodeForwardListener implements ForwardForQRCodeActivity.Callback {
    public final ForwardForQRCodeActivity activity;

    public QRCodeForwardListener(ForwardForQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        ForwardForQRCodeActivity.forwardContent(activity, ForwardForQRCodeActivity.getForwardContent(activity));
    }
}
