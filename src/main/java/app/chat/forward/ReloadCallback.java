/*
 * Makes the AttachmentActivity host reload once CertifyHelper reports that certification has
 * completed.
 */
package app.chat.forward;

import app.account.verify.CertifyHelper;

/**
 * 回调时让宿主重新加载。
 */
public class ReloadCallback implements CertifyHelper.CertifyCallback {

    public final AttachmentActivity host;

    public ReloadCallback(AttachmentActivity host) {
        this.host = host;
    }

    @Override
    public void onCertified() {
        AttachmentActivity.reload(host);
    }
}
