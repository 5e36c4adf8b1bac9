/*
 * Click listener that makes a class QR code view notify its own listeners, unlike the action
 * click, which uses the operation callback.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewClassQrcode;

public class ClassQrcodeClick implements View.OnClickListener {

    public final AttachmentViewClassQrcode qrcode;

    public ClassQrcodeClick(AttachmentViewClassQrcode qrcode) {
        this.qrcode = qrcode;
    }

    @Override
    public void onClick(View v) {
        qrcode.notifyListeners();
    }
}
