/*
 * Applies the outcome of a background request that turns off the group QR code to the header's
 * view state. A result of 1 counts as success: the QR code is unchecked and its detail view
 * hidden. The header's toggle callback runs, the arrow drawable is reset and the expanded flag is
 * flipped. Any other result restores the checked, visible state and shows a toast.
 */
package chat.attachment.listeners;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.chat.widget.ConversationGroupHeader;
import com.fanzhou.R;
import com.fanzhou.to.TData;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

public class GroupHeaderToggleTask extends BaseAsyncTask {
    public final ConversationGroupHeader header;

    public GroupHeaderToggleTask(ConversationGroupHeader header) {
        this.header = header;
    }

    @Override
    public void onPostExecute(Object object) {
        TData t = (TData) object;
        if (t.getResult() == 1) {
            ConversationGroupHeader.setQRCodeChecked(header, false);
            ConversationGroupHeader.getGroupQRCodeDetailView(header).setVisibility(View.GONE);
            ConversationGroupHeader.callToggleQRCode(header);
            ConversationGroupHeader.getQRCodeArrow(header).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
            // The flag is inverted rather than set, so its new value depends on its state before
            // the request.
            ConversationGroupHeader.setExpanded(header, !ConversationGroupHeader.getExpanded(header));
        } else {
            ConversationGroupHeader.setQRCodeChecked(header, true);
            ConversationGroupHeader.getGroupQRCodeDetailView(header).setVisibility(View.VISIBLE);
            String errMsg = t.getErrorMsg();
            // A fixed fallback message is shown when the result carries no error text.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "关闭群二维码失败";
            }
            ToastUtils2.show(header.context, errMsg);
        }
    }
}
