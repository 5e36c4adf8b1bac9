/*
 * Handles the row actions on a forward history record. Pinning an unpinned record happens at once,
 * unpinning asks for confirmation first, and hiding a record always asks. Both confirmation
 * dialogs are non-cancelable, so the user must press a button. The button listeners receive this
 * object so they can reach the activity.
 */
package app.chat.forward;

import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.group.ForwardHistory;

import app.common.dialog.CustomDialog;
import app.group.reply.ForwardHistoryAdapter;

public class ForwardHistoryActionListener implements ForwardHistoryAdapter.ActionListener {

    public ForwardHistoryActionListener(ForwardActivity activity) {
        this.activity = activity;
    }

    public final ForwardActivity activity;

    @Override
    public void onTop(ForwardHistory record) {
        // Only a top sign of 0 counts as unpinned; any other value, for example 1, leads to the
        // unpin prompt.
        if (record.getTopSign() == 0) {
            ForwardActivity.topHistory(activity, record);
        } else {
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessageText("确定取消置顶吗？");
            dialog.setCancelable(false);
            dialog.setOkButton(R.string.ok, new ForwardHistoryDialogClickListener(this, record));
            dialog.setCancelButton(R.string.cancel, new ForwardCancelDialogClickListener(this));
            dialog.show();
        }
    }

    @Override
    public void onDelete(ForwardHistory record) {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setMessageText("真的要取消显示这条记录吗?");
        // OK hides the record through the activity; cancel only closes the row menu and the
        // dialog.
        customDialog.setOkButton(activity.getString(R.string.validate_listview_Sure), new HideHistoryOkListener(this, record));
        customDialog.setCancelButton(activity.getString(R.string.validate_listview_Cancel), new HideHistoryCancelListener(this));
        customDialog.setCancelable(false);
        customDialog.show();
    }
}
