/*
 * Click listener for an action on a class QR code view: it passes the view's attachment to its
 * operation callback and does nothing when no callback is set.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewClassQrcode;

public class ClassQrcodeActionClick implements View.OnClickListener {

    public final AttachmentViewClassQrcode qrcode;

    public ClassQrcodeActionClick(AttachmentViewClassQrcode qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public void onClick(View v) {
        if (qrcode.operationCallback != null) {
            qrcode.operationCallback.onOperation(qrcode.attachment);
        }
    }
}
