/*
 * Completion handler for fetching a group invite code. Result 1 stores the fetched info on the
 * header. If its expire is 0, it also opens the QR code detail panel, shows the invite code and
 * toggles the QR code. Any other outcome unchecks the QR code, hides the detail view and shows a
 * toast with the response's error message or a default failure text.
 */
package chat.attachment.listeners;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ImInviteCodeInfo;
import com.elnoren.mobile.chat.widget.ConversationGroupHeader;
import com.fanzhou.to.TData;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

public class InviteCodeFetchCallback extends BaseAsyncTask {
    public final ConversationGroupHeader header;

    public InviteCodeFetchCallback(ConversationGroupHeader header) {
        this.header = header;
    }

    @Override
    public void onPostExecute(Object o) {
        TData<ImInviteCodeInfo> infoTem = (TData<ImInviteCodeInfo>) o;
        // expire stays 0 when the result is not 1, so a failed fetch never toggles the QR code.
        // For example, result 1 with expire 1 unchecks, toggles once, hides the panel and shows
        // the toast.
        int expire = 0;
        if (infoTem.getResult() == 1) {
            ConversationGroupHeader.setInviteCodeInfo(header, infoTem.getData());
            expire = ConversationGroupHeader.getInviteCodeInfo(header).getExpire();
            if (expire == 0) {
                ConversationGroupHeader.setQRCodeChecked(header, true);
                ConversationGroupHeader.getGroupQRCodeDetailView(header).setVisibility(View.VISIBLE);
                ConversationGroupHeader.getQRCodeArrow(header).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_more_down2, 0);
                // Flips the expanded flag instead of setting it, so its new value depends on its
                // state before the fetch.
                ConversationGroupHeader.setExpanded(header, !ConversationGroupHeader.getExpanded(header));
                header.showInviteCode(ConversationGroupHeader.getInviteCodeInfo(header));
                ConversationGroupHeader.callToggleQRCode(header);
                return;
            }
        }
        ConversationGroupHeader.setQRCodeChecked(header, false);
        if (expire == 1) {
            ConversationGroupHeader.callToggleQRCode(header);
        }
        ConversationGroupHeader.getGroupQRCodeDetailView(header).setVisibility(View.GONE);
        String msg = infoTem.getErrorMsg();
        if (TextUtils.isEmpty(msg)) {
            // Fallback toast text, used when the response carries no error message.
            msg = "获取群二维码失败";
        }
        ToastUtils2.show(header.context, msg);
    }
}
