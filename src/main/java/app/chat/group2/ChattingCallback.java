/*
 * Certify callback that, once certification reports success, makes the chatting activity send its
 * text message.
 */
package app.chat.group2;

import app.account.verify.CertifyHelper;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ChattingCallback implements CertifyHelper.CertifyCallback {

    public final ChattingActivity activity;

    public ChattingCallback(ChattingActivity chattingActivity) {
        activity = chattingActivity;
    }

    @Override
    public void onCertified() {
        activity.sendTextMessage();
    }
}
