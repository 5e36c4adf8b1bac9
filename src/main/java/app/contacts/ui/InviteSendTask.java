/*
 * Shows progress while an invite is sent, then toasts the server's message, or a fixed success or
 * failure text when that message is empty.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TMsg;

public class InviteSendTask extends BaseAsyncTask {
    public final ContactSelectFragment2 fragment;

    public InviteSendTask(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object o) {
        fragment.progressBar.setVisibility(View.GONE);
        TMsg tMsg = (TMsg) o;
        // A null reply still hides the progress bar but shows no toast.
        if (tMsg != null) {
            String msg;
            // Result 1 uses getMsg; any other result uses getErrorMsg.
            if (tMsg.getResult() == 1) {
                msg = (String) tMsg.getMsg();
                if (TextUtils.isEmpty(msg)) {
                    msg = "发送邀请成功";
                }
            } else {
                msg = tMsg.getErrorMsg();
                if (TextUtils.isEmpty(msg)) {
                    msg = "发送邀请失败";
                }
            }
            ToastUtils2.show(fragment.activity, msg);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        fragment.progressBar.setVisibility(View.VISIBLE);
        // The load-more view is hidden while the send runs; this task does not show it again.
        ContactSelectFragment2.getLoadMoreView(fragment).setVisibility(View.GONE);
    }
}
