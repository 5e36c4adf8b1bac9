/*
 * Shows the result of opening a red packet. After confirming the fragment and its host activity
 * are still alive, it hides the panel's loading layout. It then displays the packet on result code
 * 1, or shows the error and closes the host activity otherwise.
 */
package app.chat.group2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.RedPacketForOpen;
import com.fanzhou.to.TMsg;

public class RedPacketOpenCallback extends BaseAsyncTask
{
    public final RedPacketOpenFragment fragment;

    public RedPacketOpenCallback(RedPacketOpenFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result)
    {
        if (fragment.isFinishing()) {
            return;
        }
        if (!fragment.isAdded()) {
            return;
        }
        super.onPostExecute(result);
        // isDestroyed exists only from API 17, so older devices skip this check.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (RedPacketOpenFragment.getHostActivity(fragment).isDestroyed())) {
            return;
        }
        RedPacketOpenFragment.getPanel(fragment).loadingLayout.setVisibility(View.GONE);
        TMsg tMsg = (TMsg)result;
        if (tMsg.getResult() == 1)
        {
            RedPacketForOpen red = (RedPacketForOpen) tMsg.getMsg();
            RedPacketOpenFragment.showRedPacketResult(fragment, red);
        } else
        {
            String msg = tMsg.getErrorMsg();
            if (TextUtils.isEmpty(msg)) {
                // Falls back to a fixed failure message when the returned error text is null or
                // empty.
                msg = "获取红包信息失败";
            }
            ToastUtils2.showMessage(RedPacketOpenFragment.getHostActivity(fragment), msg);
            RedPacketOpenFragment.getHostActivity(fragment).finish();
        }
    }
}
