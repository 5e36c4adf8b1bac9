/*
 * Background task for sending an invite from ContactsPickerFragment. It shows the owner's wait
 * view and hides its load image before running, then toasts the server's message and hides the
 * wait view afterwards.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TMsg;

public class SendInviteTask extends BaseAsyncTask {

    private final ContactsPickerFragment owner;

    public SendInviteTask(ContactsPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);

        // A null result skips the toast, but the wait view below is hidden in every case.
        TMsg tMsg = (TMsg) o;
        if (tMsg != null) {
            String showMessage;
            // Result 1 is success and shows the server message; any other value shows the error
            // message. Each falls back to a fixed success or failure text when the server text is
            // empty.
            if (tMsg.getResult() == 1) {
                showMessage = (String) tMsg.getMsg();
                if (TextUtils.isEmpty(showMessage)) {
                    showMessage = "发送邀请成功";
                }
            } else {
                showMessage = tMsg.getErrorMsg();
                if (TextUtils.isEmpty(showMessage)) {
                    showMessage = "发送邀请失败";
                }
            }
            ToastUtils2.showToast(owner.hostActivity, showMessage);
        }
        owner.waitView.setVisibility(View.GONE);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        owner.waitView.setVisibility(View.VISIBLE);
        owner.loadImage.setVisibility(View.GONE);
    }
}
