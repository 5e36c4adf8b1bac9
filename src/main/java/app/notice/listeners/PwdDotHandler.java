/*
 * Replaces one password position's dot text with a filled dot when a message asks for it.
 */
package app.notice.listeners;

import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.notify.widget.VerifyPwdInputView;

public class PwdDotHandler extends Handler {

    public final VerifyPwdInputView inputView;

    public PwdDotHandler(VerifyPwdInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 is the position. It is skipped if the input has since shrunk; for example, arg1 2
        // needs at least three characters.
        if (msg.what == 1 && VerifyPwdInputView.getInput(inputView).length() > msg.arg1) {
            VerifyPwdInputView.getDotViews(inputView)[msg.arg1].setText("●");
        }
    }
}
