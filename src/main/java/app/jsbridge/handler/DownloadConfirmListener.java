/*
 * The confirm-button listener for the subject download dialog. On click it starts the download
 * through the owning handler with false as its flag. It then shows the added-to-download-center
 * toast, opens the bookshelf and shows a second toast from a string resource.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

import com.fanzhou.util.ToastUtil;

import com.elnoren.mobile.R;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadSubjectHandler owner;

    public DownloadConfirmListener(DownloadSubjectHandler downloadSubjectHandler) {
        this.owner = downloadSubjectHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DownloadSubjectHandler.startDownload(this.owner, false);
        this.owner.showAddedToDownloadCenterToast();
        this.owner.openBookShelf();
        ToastUtil.show(this.owner.activity, this.owner.activity.getString(R.string.downloadres_addtodownloadcneterforchapter));
    }
}
