/*
 * Closes the dialog it belongs to on a button press, whatever button index arrives.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;

/**
 * 对话框点击事件
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final CloudFragment fragment;

    public DialogDismissListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
