/*
 * Task that sends an invite for ContactSelectFragment. It shows the loading view and hides the
 * load button before running, and hides the loading view afterwards. For a non-null result, it
 * shows a toast with the server message, or a fixed success or failure text when that message is
 * empty.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TMsg;

public class SendInviteCallback extends BaseAsyncTask {
    public final ContactSelectFragment fragment;

    public SendInviteCallback(ContactSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ContactSelectFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
        ContactSelectFragment.getLoadButton(this.fragment).setVisibility(View.GONE);
    }

    @Override
    public void onPostExecute(Object result) {
        ContactSelectFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        TMsg data = (TMsg) result;
        // A null result only hides the loading view, with no toast.
        if (data != null) {
            String info;
            if (data.getResult() == 1) {
                String sendInviteMsg = (String) data.getMsg();
                // On success, an empty server message falls back to a fixed success text. On
                // failure, an empty error message falls back to a fixed failure text.
                if (TextUtils.isEmpty(sendInviteMsg)) {
                    info = "发送邀请成功";
                } else {
                    info = sendInviteMsg;
                }
            } else {
                info = data.getErrorMsg();
                if (TextUtils.isEmpty(info)) {
                    info = "发送邀请失败";
                }
            }
            ToastUtils2.show(this.fragment.activity, info);
        }
    }
}
