/*
 * Dialog click handler that starts the owner's download, shows a confirmation toast, opens the
 * bookshelf, then shows a second toast from a string resource.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;

public class AddToDownloadCenterListener implements DialogInterface.OnClickListener {

    public final DownloadSubjectHandler owner;

    public AddToDownloadCenterListener(DownloadSubjectHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadSubjectHandler.startDownload(owner, true);
        owner.showAddedToDownloadCenterToast();
        owner.openBookShelf();
        ToastUtils2.showToast(owner.activity, owner.activity.getString(R.string.downloadres_addtodownloadcneterforchapter));
    }
}
