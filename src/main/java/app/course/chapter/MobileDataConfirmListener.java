/*
 * Confirm handler for the "download this chapter" dialog that decides, based on the network,
 * whether to download at once. With no network it shows a toast. On Wi-Fi, or when mobile
 * downloads are allowed, it starts the download. On mobile data otherwise it asks again with a
 * second dialog.
 */
package app.course.chapter;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.fanzhou.R;

public class MobileDataConfirmListener implements DialogInterface.OnClickListener {
  public final DownloadClickListener3 downloadListener;

  public MobileDataConfirmListener(DownloadClickListener3 listener) {
    this.downloadListener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Availability is checked first, so the Wi-Fi and mobile-data checks only run when some
    // network is up.
    if (NetworkUtils2.isNetworkAvailable(KnowledgeDownloadAdapter.getContext(downloadListener.owner))) {
      // Either condition is enough: Wi-Fi always starts the download, and mobile data starts it
      // only when the adapter's mobile-download flag allows it.
      if (NetworkUtils2.isWifiConnected(KnowledgeDownloadAdapter.getContext(downloadListener.owner))
          || KnowledgeDownloadAdapter.isMobileDownloadAllowed(downloadListener.owner)) {
        KnowledgeDownloadAdapter.startDownload(downloadListener.owner, downloadListener.knowledge,
            downloadListener.view);
      } else {
        CustomDialog fltDialog = new CustomDialog(KnowledgeDownloadAdapter.getContext(downloadListener.owner));
        fltDialog.setMessageText("当前为3G/4G网络，要继续吗？")
            .setOkButton(R.string.dialog_confirm_button, new CancelClickListener(this))
            .setCancelButton(R.string.dialog_cancel_button, null);
        fltDialog.show();
      }
    } else {
      ToastUtils2.showMessage(KnowledgeDownloadAdapter.getContext(downloadListener.owner), "当前无网络！");
    }
  }
}
