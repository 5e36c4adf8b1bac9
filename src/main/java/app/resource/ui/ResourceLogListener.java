/*
 * Answers row actions from the usage record list of UseRecordFragment. A delete request opens a
 * confirm dialog whose two buttons get their own listeners. A top toggle first collapses the
 * swiped-open item, then either asks for confirmation before un-pinning or toggles straight away.
 */
package app.resource.ui;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResourceLog;

import app.common.dialog.CustomDialog;

public class ResourceLogListener implements RecordAdapter.RecordListener {

    public final UseRecordFragment fragment;

    public ResourceLogListener(UseRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteLog(final ResourceLog log) {
        // The message text comes from the host activity's resources, while the button labels come
        // from the fragment's.
        CustomDialog dialog = new CustomDialog(fragment.getActivity());
        String message = UseRecordFragment.getHostActivity(fragment).getString(R.string.record_item_del_tip);
        dialog.setMessageText(message);
        dialog.setOkButton(fragment.getString(R.string.validate_listview_Sure), new LogDeleteListener(this, log));
        dialog.setCancelButton(fragment.getString(R.string.validate_listview_Cancel), new ConfirmDialogListener2(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onTopToggle(ResourceLog log) {
        UseRecordFragment.getListView(fragment).closeOpenedItem();

        // Only a top sign of 1 asks for confirmation, with a prompt about removing the entry from
        // frequent use; any other value calls toggleRecordTop directly.
        if (log.getTopSign() == 1) {
            CustomDialog dialog = new CustomDialog(fragment.getActivity());
            dialog.setMessageText("确定要取消常用吗？");
            dialog.setCancelable(false);
            dialog.setOkButton(R.string.ok, new ResourceLogDialogListener(this, log));
            dialog.setCancelButton(R.string.cancel, new DismissDialogListener3(this));
            dialog.show();
        } else {
            UseRecordFragment.toggleRecordTop(fragment, log);
        }
    }
}
