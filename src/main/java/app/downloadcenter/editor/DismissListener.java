/*
 * Dialog click handler that closes whichever dialog delivered the click, through the
 * DialogInterface passed to onClick, whatever button was pressed.
 */
package app.downloadcenter.editor;

import android.content.DialogInterface;

import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

public class DismissListener implements DialogInterface.OnClickListener {
    private final DownloadCenterFragment fragment;

    public DismissListener(DownloadCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
