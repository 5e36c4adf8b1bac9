/*
 * Dialog button handler that checks the network state before starting a chapter download through
 * ChapterListAdapter, using the row data held by the outer DownloadClickListener. With no
 * connection it shows a toast. On Wi-Fi, or once mobile data is confirmed, it starts the download
 * at once; otherwise it asks first.
 */
package app.course.chapter;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.fanzhou.R;

public class NetworkCheckClickListener implements DialogInterface.OnClickListener {
    public final DownloadClickListener owner;

    public NetworkCheckClickListener(DownloadClickListener downloadClickListener) {
        owner = downloadClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkUtils2.isNetworkConnected(ChapterListAdapter.getActivity(owner.owner))) {
            if (NetworkUtils2.isWifiConnected(ChapterListAdapter.getActivity(owner.owner)) || ChapterListAdapter.isMobileDataConfirmed(owner.owner)) {
                DownloadClickListener downloadClickListener = owner;
                ChapterListAdapter.startDownload(downloadClickListener.owner, downloadClickListener.knowledge, downloadClickListener.itemView);
                return;
            }
            // The OK button hands control to ConfirmSyncClickListener, which records the
            // confirmation and starts the same download.
            CustomDialog customDialog = new CustomDialog(ChapterListAdapter.getActivity(owner.owner));
            customDialog.setMessageText("当前为3G/4G网络，要继续吗？")
                    .setOkButton(R.string.dialog_confirm_button, new ConfirmSyncClickListener(this))
                    .setCancelButton(R.string.dialog_cancel_button, null);
            customDialog.show();
            return;
        }
        ToastUtils2.showToast(ChapterListAdapter.getActivity(owner.owner), "当前无网络！");
    }
}
