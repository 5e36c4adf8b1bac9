/*
 * Callback for saving the group order from AttentionEditFragment: it shows the wait view while the
 * save runs and hides it afterwards. The host activity finishes on every outcome. A toast appears
 * only when the result is not 1, using the returned message or a default text.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TData;

public class GroupSortCallback implements TaskCallback {
    public final AttentionEditFragment fragment;

    public GroupSortCallback(AttentionEditFragment ownerFragment) {
        fragment = ownerFragment;
    }

    @Override
    public void onPreExecute() {
        AttentionEditFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateProgress(Object arg0) {
    }

    @Override
    public void onPostExecute(Object response) {
        AttentionEditFragment.getWaitView(fragment).setVisibility(View.GONE);
        // A null response closes the screen without any message.
        if (response == null) {
            AttentionEditFragment.getHostActivity(fragment).finish();
            return;
        }
        TData data = (TData) response;
        int result = data.getResult();
        if (result == 1) {
            AttentionEditFragment.getHostActivity(fragment).finish();
        } else {
            String msg = data.getErrorMsg();
            if (TextUtils.isEmpty(msg)) {
                msg = "排序失败!";
            }
            ToastUtils2.showToast(AttentionEditFragment.getHostActivity(fragment), msg);
            AttentionEditFragment.getHostActivity(fragment).finish();
        }
    }
}
