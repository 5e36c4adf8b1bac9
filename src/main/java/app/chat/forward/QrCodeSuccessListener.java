/*
 * Continues the QR code forward after its upload: onSuccess forwards the activity's pending
 * content, and onStart does nothing.
 */
package app.chat.forward;

import com.elnoren.mobile.forward.ForwardForQRCodeActivity;

public class QrCodeSuccessListener implements ForwardForQRCodeActivity.UploadCallback {
    public final ForwardForQRCodeActivity activity;

    public QrCodeSuccessListener(ForwardForQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        ForwardForQRCodeActivity.forwardContent(activity, ForwardForQRCodeActivity.getPendingContent(activity));
    }
}
