/*
 * Dialog button handler for one file: whichever button index arrives, it asks the fragment to open
 * that file through callOpenFileByType.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

/**
 * 对话框确认点击事件
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final CloudFragment fragment;
    /**
     * Captured when the dialog is built; this file is the one opened on click.
     */
    public final DalneTiaFile1 file;

    public DeleteConfirmListener(CloudFragment fragment, DalneTiaFile1 file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudFragment.callOpenFileByType(fragment, file);
    }
}
