package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TMsg;

/**
 * The invite request's answer: a toast with the server's message (or a default one); the loading
 * view shows while it runs.
 */
public class InviteCallback extends BaseAsyncTask {
    public final ContactSelectFragment owner;

    public InviteCallback(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {
        ContactSelectFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object o) {
        ContactSelectFragment.getLoadingView(owner).setVisibility(View.GONE);
        TMsg tMsg = (TMsg) o;
        if (tMsg == null) {
            return;
        }
        String message;
        if (tMsg.getResult() == 1) {
            message = tMsg.getMsg() == null ? null : String.valueOf(tMsg.getMsg());
            if (TextUtils.isEmpty(message)) {
                message = "发送邀请成功";
            }
        } else {
            message = tMsg.getErrorMsg();
            if (TextUtils.isEmpty(message)) {
                message = "发送邀请失败";
            }
        }
        ToastUtils2.showToast(owner.activity, message);
    }
}
